package form.transaction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

// Drives a form on the event thread and answers, from another thread, the modal dialogs it opens.
final class Gui {

    /**
     * This is like Runnable but may throw, so the caller's checked exceptions pass through.
     */
    interface Action {

        void run() throws Exception;
    }

    // Runs the action on the event thread. A message or confirmation is answered Yes and its text returned;
    // an input is answered with the first key; a lookup chooses the rows whose first column is one of the keys
    // (Cancel when there are none).
    static List<String> run(Action action, Object... keys) throws Exception {
        List<String> messages = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        // Keys are compared as strings, so 5 matches a cell showing "5".
        Arrays.stream(keys).forEach(key -> wanted.add(String.valueOf(key)));
        AtomicBoolean done = new AtomicBoolean();
        // The action blocks on the event thread while a modal dialog is open, so dialogs are
        // answered from this thread, polling every 50 ms.
        Thread answerer = new Thread(() -> {
            while (!done.get()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        try {
                            // The dialog is handled on the event thread. A modal dialog keeps that
                            // thread pumping events, so this call returns.
                            SwingUtilities.invokeAndWait(() -> answer((JDialog) window, wanted, messages));
                        } catch (Exception e) {
                            // A failure here ends only the answering thread, not the test.
                            throw new RuntimeException(e);
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answerer.start();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    action.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } finally {
            // The answerer is stopped and joined before returning, so no dialog is answered after
            // the caller moves on.
            done.set(true);
            answerer.join();
        }
        return messages;
    }

    private static void answer(JDialog dialog, List<String> keys, List<String> messages) {
        JOptionPane pane = find(dialog, JOptionPane.class, null);
        // This check is repeated on the event thread because the dialog may have closed since it
        // was polled.
        if (!dialog.isShowing()) {
            return;
        }
        if (pane != null) {
            messages.add(String.valueOf(pane.getMessage()));
            if (pane.getWantsInput()) {
                // An input dialog needs at least one key, or this throws.
                pane.setInputValue(keys.get(0));
            }
            // YES_OPTION and OK_OPTION are both 0, so this also accepts OK dialogs.
            pane.setValue(JOptionPane.YES_OPTION);
            return;
        }
        // A dialog without a JOptionPane is taken to be a lookup with a table.
        JTable table = find(dialog, JTable.class, null);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (keys.contains(String.valueOf(table.getValueAt(row, 0)))) {
                table.addRowSelectionInterval(row, row);
            }
        }
        // The button is found by its text. Rows selected above are confirmed with OK.
        find(dialog, AbstractButton.class, keys.isEmpty() ? "Cancel" : "OK").doClick();
    }

    // Forgets the lookups' cached lists, which would hide rows added or removed since they were loaded.
    static void forgetLookups() throws Exception {
        // The private static field "cache" is read by reflection. Renaming it makes this throw
        // NoSuchFieldException.
        Field cache = LookupDialog.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // The first component of the class, with the given name or button text when one is given.
    static <T> T find(Container root, Class<T> type, String name) {
        // The search is depth-first. A name matches either the component's name or a button's
        // text.
        for (Component component : root.getComponents()) {
            if (type.isInstance(component) && (name == null || name.equals(component.getName())
                    || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
