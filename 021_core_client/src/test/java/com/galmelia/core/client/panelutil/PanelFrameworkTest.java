/*
 * Drives the Swing panel framework through three scenarios: a follow list over rows held in memory
 * is paged, sorted by a header click and filtered; a persist form shows a server-style validation
 * error beside its field and then saves; and checked rows are removed only after the confirm
 * dialog answers yes. Every touch of a component goes through onEdt, which runs the work on the
 * AWT event dispatch thread with invokeAndWait. The helpers assertRows, waitFor and answerDialog
 * poll from the test thread, up to 200 times and 50 ms apart, so results that appear after the
 * triggering event are still checked. RowFollow and RowForm are small subclasses whose services
 * work on plain lists, so every expected row and saved entity follows directly from those lists.
 */
package com.galmelia.core.client.panelutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmelia.core.client.CoreClientTest;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.PersistService;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the follow lists and of the forms, on a list of rows held in memory (run under Xvfb).
 */
public class PanelFrameworkTest {

    /**
     * Labels of the confirm dialog's buttons, read from the same message bundle the framework
     * uses, so answerDialog can find the buttons by their text.
     */
    private static final String NO = MessageFactory.getMessageService().getBundleStructure("no");
    private static final String YES = MessageFactory.getMessageService().getBundleStructure("yes");

    @BeforeClass
    public static void setUp() {
        // Fixes the locale so that bundle texts, such as the expected validation message, come out
        // in English.
        Locale.setDefault(Locale.ENGLISH);
        CoreClientTest.TestFactory.getInstance();
    }

    @Test
    public void followListPagesSortsAndFilters() throws Exception {
        // The assertions expect 20 rows a page, so 45 rows give the pages row 00 to row 19, row 20
        // to row 39 and row 40 to row 44. After two clicks on next, the last page holds 5 rows and
        // next is disabled.
        final RowFollow follow = newFollow(45, false);
        assertRows(follow, "20 [row 00, row 19]");
        onEdt(() -> button(follow, MessageFactory.getMessageService().getBundleStructure("next")).doClick());
        assertRows(follow, "20 [row 20, row 39]");
        onEdt(() -> button(follow, MessageFactory.getMessageService().getBundleStructure("next")).doClick());
        assertRows(follow, "5 [row 40, row 44]");
        assertFalse(button(follow, MessageFactory.getMessageService().getBundleStructure("next")).isEnabled());

        // a click on the title of the name column sorts on the name, again descending, from the first page
        onEdt(() -> clickHeader(follow, 1));
        // The names are zero-padded, so ascending name order equals insertion order and the first
        // page looks unchanged. Only lastPaginator shows that an ascending order was requested.
        assertRows(follow, "20 [row 00, row 19]");
        assertEquals(PaginationOrderType.ASC, follow.lastPaginator.getOrders()[0].getOrderType());
        onEdt(() -> clickHeader(follow, 1));
        // The second click on the same header reverses the order. The first page then runs from
        // row 44 down to row 25.
        assertRows(follow, "20 [row 44, row 25]");
        assertEquals(RowAttribute.NAME, follow.lastPaginator.getOrders()[0].getAttribute());

        // the filter narrows the list to one page
        onEdt(() -> {
            // setText alone fires no key event, so each registered key listener is also fed a
            // synthetic key release.
            follow.filter.getjTextField().setText("4");
            for (KeyListener keyListener : follow.filter.getjTextField().getKeyListeners()) {
                keyListener.keyReleased(new KeyEvent(follow.filter.getjTextField(), KeyEvent.KEY_RELEASED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_4, '4'));
            }
        });
        // Nine names contain "4": row 04, 14, 24, 34 and 40 to 44. They are still in descending
        // order, so the list starts at row 44 and ends at row 04, all on one page.
        assertRows(follow, "9 [row 44, row 04]");
        assertFalse(button(follow, MessageFactory.getMessageService().getBundleStructure("next")).isEnabled());
    }

    @Test
    public void formShowsTheErrorOfItsFieldThenSaves() throws Exception {
        final RowForm form = onEdt(() -> new RowForm());
        // With the name empty, the service's add returns the error.name key with MIN 1 and MAX 20
        // and no result. The KeyMapping set in RowForm routes that key to the name field's error
        // label.
        onEdt(() -> form.persistEntity());
        // An empty label maps to null so waitFor keeps polling until the message arrives.
        String error = waitFor(() -> form.name.getjLabelError().getText().isEmpty() ? null : form.name.getjLabelError().getText());
        // The bounds 1 and 20 in the text match the MIN and MAX arguments the service appends.
        assertEquals("Required, from 1 to 20 characters.", error);
        assertTrue(form.saved.isEmpty());

        onEdt(() -> {
            form.name.getjTextField().setText("Bread");
            form.persistEntity();
        });
        // Entering update mode is the sign of success polled here. The empty string only turns
        // true into a non-null value for waitFor.
        waitFor(() -> form.isUpdateMode() ? "" : null);
        assertEquals("", form.name.getjLabelError().getText());
        assertEquals("Bread", form.saved.get(0).name);
        assertEquals("Bread", form.name.getjTextField().getText());
    }

    @Test
    public void checkedRowsAreDeletedOnlyOnceConfirmed() throws Exception {
        // confirmDelete set to true makes confirmDeleteMessage ask before anything is removed.
        final RowFollow follow = newFollow(3, true);
        assertRows(follow, "3 [row 00, row 02]");
        // Column 0 of RowTable is the check column, so TRUE at row index 1 checks row 01.
        onEdt(() -> follow.getTable().getModel().setValueAt(Boolean.TRUE, 1, 0));
        final String delete = MessageFactory.getMessageService().getBundleStructure("delete");

        // invokeLater lets the test thread go on to find and answer the dialog, instead of waiting
        // for the click handler to return as invokeAndWait would.
        EventQueue.invokeLater(() -> button(follow, delete).doClick());
        answerDialog(NO);
        // An empty task on the event thread returns only after the events queued before it, so the
        // size check runs after the no answer is handled.
        onEdt(() -> null);
        assertEquals(3, follow.rows.size());

        EventQueue.invokeLater(() -> button(follow, delete).doClick());
        answerDialog(YES);
        // Only the checked row 01 is gone, leaving row 00 and row 02.
        assertRows(follow, "2 [row 00, row 02]");
        assertEquals(2, follow.rows.size());
    }

    /**
     * The rows are added before reset, whose updateList loads the first page, so the table already
     * shows them when this returns.
     */
    private static RowFollow newFollow(final int count, final boolean confirmDelete) throws Exception {
        return onEdt(() -> {
            RowFollow follow = new RowFollow(confirmDelete);
            for (int i = 0; i < count; i++) {
                follow.rows.add(new Row(String.format("row %02d", i)));
            }
            follow.reset();
            return follow;
        });
    }

    /**
     * Waits until the table shows its number of rows, its first and its last row as expected.
     */
    private static void assertRows(final RowFollow follow, String expected) throws Exception {
        // The first read happens without sleeping, then up to 199 more reads follow 50 ms apart.
        // On timeout the last value read is the one reported by assertEquals.
        String rows = null;
        for (int i = 0; i < 200 && !expected.equals(rows); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            rows = onEdt(() -> {
                AbstractTable<Row> model = (AbstractTable<Row>) follow.getTable().getModel();
                int count = model.getRowCount();
                // Gives "count [first, last]", for example "5 [row 40, row 44]", or just "0" for
                // an empty table.
                return count + (count == 0 ? "" : " [" + model.getValueAt(0).name + ", " + model.getValueAt(count - 1).name + "]");
            });
        }
        assertEquals(expected, rows);
    }

    /**
     * Dispatches a single left click at the horizontal centre of the column's header cell, 5
     * pixels from the top. dispatchEvent delivers it synchronously, so callers wrap this in onEdt.
     */
    private static void clickHeader(RowFollow follow, int column) {
        Component header = follow.getTable().getTableHeader();
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                (int) follow.getTable().getTableHeader().getHeaderRect(column).getCenterX(), 5, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Finds the showing DialogConfirmDelete among all windows, clicks the button with the given
     * label later on the event thread, then waits until the dialog is hidden.
     */
    private static void answerDialog(final String answer) throws Exception {
        final DialogConfirmDelete dialog = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof DialogConfirmDelete && window.isShowing()) {
                    return (DialogConfirmDelete) window;
                }
            }
            return null;
        });
        EventQueue.invokeLater(() -> button(dialog, answer).doClick());
        waitFor(() -> dialog.isShowing() ? null : "");
    }

    /**
     * Searches the container depth first and returns the first button whose text matches, or null.
     * With null, the caller's doClick throws a NullPointerException.
     */
    private static JButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
            if (component instanceof Container) {
                JButton jButton = button((Container) component, text);
                if (jButton != null) {
                    return jButton;
                }
            }
        }
        return null;
    }

    /**
     * The list carries the value out of the lambda. A checked exception is wrapped in
     * IllegalStateException, which invokeAndWait reports as InvocationTargetException.
     * invokeAndWait throws an Error if it is called from the event thread itself.
     */
    private static <T> T onEdt(final Callable<T> callable) throws Exception {
        final List<T> result = new ArrayList<T>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.add(callable.call());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return result.get(0);
    }

    /**
     * Void lambdas such as the clickHeader call use this overload. A lambda that returns a value,
     * such as () -> null, uses the Callable one.
     */
    private static void onEdt(final Runnable runnable) throws Exception {
        EventQueue.invokeAndWait(runnable);
    }

    /**
     * Returns the first non-null value within 200 tries 50 ms apart, or fails with "timeout".
     * Callers express a boolean condition as "" for done and null for not yet.
     */
    private static <T> T waitFor(Callable<T> callable) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = onEdt(callable);
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timeout");
    }

    enum RowAttribute implements AttributeType {
        NAME
    }

    @SuppressWarnings("serial")
    static class Row implements Serializable {

        final String name;

        Row(String name) {
            this.name = name;
        }
    }

    @SuppressWarnings("serial")
    static class RowTable extends AbstractTable<Row> {

        RowTable() {
            super(new String[]{"", "name", ""}, new Integer[]{0, 2});
        }

        @Override
        protected Object getValueAt(Row row, int rowIndex, int columnIndex) {
            // Column 0 gives the selection flag, column 1 the name, and column 2 the row itself.
            return columnIndex == 0 ? isSelectedRow(rowIndex) : columnIndex == 1 ? row.name : row;
        }

        @Override
        public AttributeType getColumnAttribute(int columnIndex) {
            // Only the name column reports a sort attribute; the other columns give null.
            return columnIndex == 1 ? RowAttribute.NAME : null;
        }
    }

    /**
     * A follow list of the rows, the service searching them in memory.
     */
    @SuppressWarnings("serial")
    static class RowFollow extends PanelCoreFollow<Row> {

        /**
         * The backing store that getList searches and persistRemoveObject edits.
         */
        final List<Row> rows = new ArrayList<Row>();
        final PanelCoreFilterTextField filter = new PanelCoreFilterTextField(this, "name");
        private final boolean confirmDelete;
        /**
         * Records the paginator of the latest search so the tests can inspect the requested order.
         */
        Paginator lastPaginator;

        RowFollow(boolean confirmDelete) {
            super(TestEnum.FOLLOW);
            this.confirmDelete = confirmDelete;
            init(null, new PanelCoreGridBagLayout(true).addCmp(filter));
        }

        @Override
        protected void initializeTable() {
            getTable().initialize(new RowTable(), null, Row.class, this);
        }

        /**
         * Keeps names containing the filter text (an empty text matches all), sorts by name when
         * an order is given, then cuts out the requested page.
         */
        @Override
        protected List<Row> getList(Paginator paginator) {
            lastPaginator = paginator;
            List<Row> found = new ArrayList<Row>();
            for (Row row : rows) {
                if (row.name.contains(filter.getjTextField().getText())) {
                    found.add(row);
                }
            }
            if (paginator.getOrders() != null) {
                Comparator<Row> byName = Comparator.comparing(row -> row.name);
                Collections.sort(found, paginator.getOrders()[0].getOrderType() == PaginationOrderType.ASC ? byName : byName.reversed());
            }
            // Ceiling division: 45 rows at 20 a page gives (45 + 19) / 20 = 3 pages, and 0 rows
            // gives 0 pages.
            int pagesCount = (found.size() + paginator.getElementCountByPage() - 1) / paginator.getElementCountByPage();
            Paginator page = new Paginator(paginator.getPage(), paginator.getElementCountByPage(), pagesCount);
            // For page 2 of 20, from is 40 and the slice is 40 up to min(45, 60), which is five
            // rows.
            int from = page.getPage() * page.getElementCountByPage();
            return new PaginableList<Row>(found.subList(from, Math.min(found.size(), from + page.getElementCountByPage())), page, null);
        }

        @Override
        protected void persistRemoveObject(Row row) {
            // Row does not override equals, so only the same instance the table holds is removed.
            rows.remove(row);
        }

        @Override
        protected boolean confirmDeleteMessage() {
            return confirmDelete;
        }

        @Override
        public PanelCoreInterfaceEnum[] getSelect() {
            return new PanelCoreInterfaceEnum[0];
        }

        @Override
        public void reset() {
            // The filter and the follow state are reset between setLoad(true) and setLoad(false),
            // then a single updateList loads the list.
            setLoad(true);
            filter.reset();
            resetPanelCoreFollow();
            setLoad(false);
            updateList();
        }
    }

    /**
     * A form of a row, its service refusing a row without name as the validation of the server does.
     */
    @SuppressWarnings("serial")
    static class RowForm extends PanelCorePersist<Row> {

        final PanelCoreChoiceTextField name = new PanelCoreChoiceTextField("name", true);
        final List<Row> saved = new ArrayList<Row>();

        RowForm() {
            super(false, false);
            init(null, new PanelCoreGridBagLayout().addCmp(name));
            // Routes the service's error.name key to the name field's error label, where the test
            // reads the message.
            setShowError(new KeyMapping("error.name", "error.obligatory.size", name.getjLabelError()));
        }

        @Override
        public Row getField() {
            return new Row(name.getjTextField().getText());
        }

        @Override
        public void setField(Row row) {
            // reset sets update mode to false, so setUpdateMode(true) must come after it.
            reset();
            setUpdateMode(true);
            name.getjTextField().setText(row.name);
        }

        @Override
        protected void resetError() {
            name.resetError();
        }

        @Override
        public void reset() {
            resetError();
            name.reset();
            setUpdateMode(false);
        }

        @Override
        public PersistService<Row> getPersistService() {
            return new PersistService<Row>() {

                // An empty name gives an error key and no result. Any other name is appended to
                // saved and returned as the result.
                public Result add(Row row) {
                    Result<Row> result = new Result<Row>();
                    if (row.name.isEmpty()) {
                        result.setMessageKeys(Collections.singletonList(new MessageKey("error.name")
                                .appendArgs(MessageKey.ArgsType.MIN, "1").appendArgs(MessageKey.ArgsType.MAX, "20")));
                    } else {
                        saved.add(row);
                        result.setResult(row);
                    }
                    return result;
                }

                public Result update(Row row) {
                    // Update goes through add, so saving again appends the row to saved a second
                    // time.
                    return add(row);
                }

                // The tests use only add. The remaining service methods do nothing or return null.
                public void init(Row row) {
                }

                public Row get(Long id) {
                    return null;
                }

                public void remove(Row row) {
                }

                public void removes(List<Row> rows) {
                }

                public List<MessageKey> verify(Row row) {
                    return null;
                }
            };
        }

        @Override
        public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
            // Navigation after saving is not exercised, so every target is null.
            return null;
        }

        @Override
        public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
            return null;
        }

        @Override
        public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
            return null;
        }

        @Override
        public AbstractModel getModelLinkStage() {
            return null;
        }
    }

    enum TestEnum implements PanelCoreInterfaceEnum {
        FOLLOW
    }
}
