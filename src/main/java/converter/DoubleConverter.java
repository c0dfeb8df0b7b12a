package converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Converts between a Double property and the Number value of a JFormattedTextField, whose
 * formatter may hand back a Long or another Number. Null stays null.
 */
public class DoubleConverter extends Converter<Double, Object> {

    @Override
    public Object convertForward(Double value) {
        return value;
    }

    @Override
    public Double convertReverse(Object value) {
        // A Long 5 from the formatter becomes 5.0. A non-Number value throws ClassCastException.
        return value == null ? null : ((Number) value).doubleValue();
    }
}
