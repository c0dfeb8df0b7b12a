/*
 * Edits one Site record through six text fields and a status combo box, each tied both ways to a
 * property of the Site held inside an EntityContainer. setEntity replaces the record behind the
 * form, and getEntity returns it with the field edits applied. The constructor builds the
 * components first, then registers the site code through addBaseEditableOnAdd and the other six
 * inputs through addBaseEditableAlways. The layout stacks label-and-field rows, with the status
 * row held at the bottom.
 */
package panel;

import entity.Site;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * statusConverter is used below but not declared in this class, so it comes from BasePanel.
 */
public class SitePanel extends BasePanel {

    private JTextField address1Field;
    private JTextField address2Field;
    private JTextField companyNameField;
    /**
     * Source object of every binding in this form; the Site itself is held inside it, so swapping
     * the record leaves the bindings in place.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JTextField siteCodeField;
    private JTextField siteNameField;
    private JComboBox statusField;
    private JTextField telephoneNoField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first because it creates the fields passed below. The code field is
     * the only one registered through addBaseEditableOnAdd; every other input uses
     * addBaseEditableAlways.
     */
    public SitePanel() {
        initComponents();
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(address1Field);
        addBaseEditableAlways(address2Field);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Site currently held by the container, including any edits the READ_WRITE
     * bindings have written back.
     */
    public Object getEntity() {
        return entityContainer.getSite();
    }

    /**
     * Anything other than a Site makes the cast throw ClassCastException; null passes through to
     * the container unchanged.
     */
    public void setEntity(Object entity) {
        entityContainer.setSite((Site) entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        siteCodeField = new JTextField();
        siteNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        companyNameField = new JTextField();
        address1Field = new JTextField();
        address2Field = new JTextField();
        jLabel4 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();

        // Every text field here starts with empty text and disabled, and nothing in this class
        // enables them again.
        siteCodeField.setText("");
        siteCodeField.setToolTipText("");
        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // A null site code, or a path that cannot be read, shows as empty text rather than null;
        // the same empty-string substitutes are used for every text binding below.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteNameField.setText("");
        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo's model and the binding converter are the same statusConverter object, so the
        // entries offered in the list match the values the converter maps to and from site.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // A null or unreadable status clears the combo's selection; the converter translates
        // between the stored status and the chosen entry on each sync.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        companyNameField.setText("");
        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField");

        // Company name follows the same text pattern: edits go back to site.companyName, and null
        // comes back as "".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address1Field.setText("");
        address1Field.setEnabled(false);
        address1Field.setName("address1Field");
        address1Field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                address1FieldActionPerformed(evt);
            }
        });

        // Both address lines bind as plain text with empty-string substitutes, so clearing a field
        // stores "" in the Site rather than null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address1}"), address1Field, BeanProperty.create("text"), "address1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address2Field.setText("");
        address2Field.setEnabled(false);
        address2Field.setName("address2Field");
        address2Field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                address2FieldActionPerformed(evt);
            }});

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address2}"), address2Field, BeanProperty.create("text"), "address2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Company Name:");
        jLabel4.setName("jLabel4");

        telephoneNoField.setText("");
        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField");

        // Telephone number binds as plain text to site.telephoneNo, using the same empty-string
        // substitutes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Address1:");
        jLabel5.setName("jLabel5");

        jLabel7.setText("Address2:");
        jLabel7.setName("jLabel7");

        jLabel8.setText("Telephone:");
        jLabel8.setName("jLabel8");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels are right-aligned in one column and fields left-aligned in the next. The status,
        // code and name fields prefer 421 px and can grow without limit, and the status box can
        // shrink to 0 width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(telephoneNoField)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 421, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                    .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                    .addComponent(address2Field, GroupLayout.Alignment.TRAILING)
                    .addComponent(companyNameField)
                    .addComponent(address1Field, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Rows follow code, name, company, address 1, address 2 and telephone. The gap before the
        // status row can stretch up to Short.MAX_VALUE, so any extra height lands there and status
        // stays at the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(address2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Turns on all seven bindings together, filling each field from the Site the container
        // holds at this point.
        bindingGroup.bind();
    }

    private void address1FieldActionPerformed(ActionEvent evt) {
    }

    private void address2FieldActionPerformed(ActionEvent evt) {
    }


}
