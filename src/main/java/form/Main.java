package form;

import common.LoginInfo;

import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The start: asks for a user code and password until they match a user, sets the login, and opens
 * the main window.
 */
public class Main {

    /**
     * The same fields are shown each round; after a failed try only the password is cleared, so
     * the user code stays filled in.
     */
    public static void main(String[] args) {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        JTextField userCodeField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        Object[] fields = {"User Code", userCodeField, "Password", passwordField};
        while (true) {
            // Cancel or closing the dialog ends the program.
            if (JOptionPane.showConfirmDialog(null, fields, "Log In", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                System.exit(0);
            }
            if (login(entityManager, userCodeField.getText(), new String(passwordField.getPassword()))) {
                break;
            }
            JOptionPane.showMessageDialog(null, "Wrong user code or password.");
            passwordField.setText("");
        }
        new MainWindow(entityManager).setVisible(true);
    }

    // Sets LoginInfo's user, site and rights when the user code and password match a user.
    static boolean login(EntityManager entityManager, String userCode, String password) {
        // Looks the user up by primary key; an unknown code gives null and fails the login.
        User user = entityManager.find(User.class, userCode);
        if (user == null || !password.equals(user.getPassword())) {
            return false;
        }
        LoginInfo.setLogin(user, user.getSiteCode(), user.getRights());
        return true;
    }
}
