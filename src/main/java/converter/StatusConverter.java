package converter;

import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.jdesktop.beansbinding.Converter;

/**
 * Maps a master-data status letter to a combo item and back: 'A' Active, 'I' Inactive. Any other
 * letter selects nothing.
 */
public class StatusConverter extends Converter<Character, Object> {

    /**
     * Letters and items pair up by position: index 0 is 'A' and "Active", index 1 is 'I' and
     * "Inactive".
     */
    private static final String LETTERS = "AI";
    private static final List<String> ITEMS = Arrays.asList("Active", "Inactive");

    /** A new model of the items for each combo, so combos do not share a selection. */
    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel(ITEMS.toArray());
    }

    @Override
    public Object convertForward(Character value) {
        int i = LETTERS.indexOf(value);
        return i < 0 ? null : ITEMS.get(i);
    }

    @Override
    public Character convertReverse(Object value) {
        int i = ITEMS.indexOf(value);
        // An item not in the list, or null, gives null.
        return i < 0 ? null : LETTERS.charAt(i);
    }
}
