/*
 * Shows one Receiving record as a form with seven inputs: an item lookup, weight, expiry date,
 * quantity, a check-by text, batch number and QC tag number, with labels on the left and fields on
 * the right. Each input is tied both ways to a property of the Receiving held inside an
 * EntityContainer. setEntity therefore swaps the record behind the whole form, and getEntity
 * returns that same record with any edits already written into it. The constructor builds every
 * component first and only then hands each input to the inherited addBaseEditableAlways.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.DoubleConverter;

import entity.Receiving;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * dateFormat and addBaseEditableAlways are used here without being declared in this class, so they
 * come from BasePanel.
 */
public class ReceivingPanel extends BasePanel {

    private JTextField QcTagNoField;
    private JLabel QcTagNoLabel;
    private JTextField batchNoField;
    private JTextField checkedbyTextField;
    /**
     * Sole source object of every binding in this form; the record sits inside it, so setEntity
     * changes the record without replacing this holder or the bindings that name it.
     */
    private EntityContainer entityContainer;
    private JDateChooser expiryDateField;
    private BaseLookup itemCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JFormattedTextField receivedQuantityField;
    private JFormattedTextField weightField;
    /**
     * Collects one binding per input so that a single bind() call at the end of initComponents can
     * switch them all on together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first because it creates every field; registering before that
     * would pass null references. All seven inputs are registered the same way, through
     * addBaseEditableAlways.
     */
    public ReceivingPanel() {
        initComponents();
        addBaseEditableAlways(itemCodeField);
        addBaseEditableAlways(receivedQuantityField);
        addBaseEditableAlways(expiryDateField);
        addBaseEditableAlways(weightField);
        addBaseEditableAlways(checkedbyTextField);
        addBaseEditableAlways(batchNoField);
        addBaseEditableAlways(QcTagNoField);
        
    }

    /**
     * Returns the record currently held by the container, which is the same object the READ_WRITE
     * bindings write field edits into.
     */
    public Object getEntity() {
        return entityContainer.getReceiving();
    }

    /**
     * The cast throws ClassCastException for anything that is not a Receiving; null passes the
     * cast and is handed to the container unchanged.
     */
    public void setEntity(Object entity) {
        entityContainer.setReceiving((Receiving) entity);
    }

    /**
     * The container must exist before the first binding is created, because every binding names it
     * as its source; the bindings are wired first, then the layout, then bind().
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel3 = new JLabel();
        weightField = new JFormattedTextField();
        jLabel1 = new JLabel();
        itemCodeField = new BaseLookup();
        expiryDateField = new JDateChooser();
        receivedQuantityField = new JFormattedTextField();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        checkedbyTextField = new JTextField();
        batchNoField = new JTextField();
        jLabel6 = new JLabel();
        QcTagNoField = new JTextField();
        QcTagNoLabel = new JLabel();

        jLabel3.setText("Quantity:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The pattern groups thousands and always shows two decimals, so 1234.5 displays as
        // 1,234.50 and 0.5 as 0.50; the quantity field below uses the same pattern.
        weightField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        // Starts disabled, and nothing in this class turns it back on.
        weightField.setEnabled(false);
        weightField.setName("weightField"); // NOI18N

        // Keeps receiving.weight and the formatted field's value in step in both directions, with
        // DoubleConverter translating between the two on every sync.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.weight}"), weightField, BeanProperty.create("value"), "weightFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel1.setText("Item:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The filter text begins with a space and AND, so it is written to extend an existing
        // condition rather than stand alone; it limits the lookup to items whose
        // itemgroup.CategoryCode is 'FG'.
        itemCodeField.setFilter(" AND itemgroup.CategoryCode = 'FG'");
        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // Binds the lookup's selected entity directly to receiving.itemCode, so choosing an item
        // writes that entity into the record; a null or unreadable source sets the lookup's entity
        // to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.itemCode}"), itemCodeField, BeanProperty.create("entity"), "itemCodeFieldEntity");
        binding.setSourceNullValue(null);        
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Expiry dates are shown with the date format string inherited from BasePanel.
        expiryDateField.setDateFormatString(dateFormat);
        expiryDateField.setEnabled(false);
        expiryDateField.setName("expiryDateField"); // NOI18N

        // Binds the chooser's date property; a null expiry, or a path that cannot be read, sets
        // the chooser's date to null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.expiryDate}"), expiryDateField, BeanProperty.create("date"), "expiryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivedQuantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        receivedQuantityField.setEnabled(false);
        receivedQuantityField.setName("receivedQuantityField"); // NOI18N

        // Has the same shape as the weight binding, plus explicit substitutes, so a missing
        // quantity or an unreadable record puts null into the field value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.receivedQuantity}"), receivedQuantityField, BeanProperty.create("value"), "receivedQuantityFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel2.setText("Expiry:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel4.setText("Weight:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Check By :");
        jLabel5.setName("jLabel5"); // NOI18N

        checkedbyTextField.setName("checkedbyTextField"); // NOI18N

        // The text under the "Check By :" label is read from and written to receiving.remarks,
        // with no converter and no null substitute.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.remarks}"), checkedbyTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        checkedbyTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                checkedbyTextFieldActionPerformed(evt);
            }
        });

        batchNoField.setName("batchNoField"); // NOI18N

        // Plain text binding: whatever is typed goes to receiving.batchNo as a string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.batchNo}"), batchNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel6.setText("Batch No :");
        jLabel6.setName("jLabel6"); // NOI18N

        QcTagNoField.setName("QcTagNoField"); // NOI18N

        // Writes the QC tag text into receiving.qcTagNo; like the batch number, it has no
        // converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${receiving.qcTagNo}"), QcTagNoField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        QcTagNoLabel.setText("QC Tag No:");
        QcTagNoLabel.setName("QcTagNoLabel"); // NOI18N

        // Two columns: labels are right-aligned in the first, where the QC tag, check-by and batch
        // labels get their own gaps and fixed widths of 76 or 71 px, and fields are left-aligned
        // in the second. The expiry chooser's 415 px preferred width and the lookup's unbounded
        // maximum let the field column stretch with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(QcTagNoLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(batchNoField)
                    .addComponent(receivedQuantityField)
                    .addComponent(weightField)
                    .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(expiryDateField, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
                    .addComponent(checkedbyTextField)
                    .addComponent(QcTagNoField))
                .addContainerGap())
        );
        // Rows run item, weight, expiry, quantity, check by, batch number, QC tag. Weight sits in
        // a nested group directly under the item lookup, so its row position follows the lookup's
        // height. The QC tag label can grow from 35 px to take up leftover height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(weightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expiryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(receivedQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(checkedbyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(batchNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(3, 3, 3)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(QcTagNoLabel, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                    .addComponent(QcTagNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The item label and the lookup share a LEADING group rather than a baseline, so giving
        // them the same height keeps the two visually level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{itemCodeField, jLabel1});

        // Same height linking for the expiry label and the date chooser, for the same reason.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{expiryDateField, jLabel2});

        // Activates every binding added above at once, so each field first takes its value from
        // whatever record the container holds at this moment.
        bindingGroup.bind();

    }

    private void checkedbyTextFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Exposes the weight field as a plain Component, so outside code can reach it without
     * depending on its formatted-field type.
     */
    public Component getWeightField(){
        return weightField;
    }

}
