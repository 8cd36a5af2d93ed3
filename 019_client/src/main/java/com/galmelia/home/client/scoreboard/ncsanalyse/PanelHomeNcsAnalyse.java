/*
 * Shows amounts broken down in three levels, nature then category then sub-category, filtered by
 * the shared period panel, a part type, a theme and, in the SARL edition, an unmargined choice.
 * update() loads the nature table, and a click on a nature or category row loads the next table to
 * the right. Each load runs tableMouseReleased, which searches in a background worker and fills
 * the next table's model when the search finishes. The nature-level result also sets the entry,
 * exit and gap totals. While the load flag from AbstractPanel is set, update() does nothing, so
 * reset() can clear every filter and then run a single search.
 */
package com.galmelia.home.client.scoreboard.ncsanalyse;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCell;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.panelutil.PanelCoreButtonAmountOrNumber;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.nature.model.ModelUnMargined;
import com.galmelia.home.client.scoreboard.ncsanalyse.model.ModelNcsAnalysePartType;
import com.galmelia.home.client.scoreboard.ncsanalyse.table.TableModelFollowNcsAnalyse;
import com.galmelia.home.client.scoreboard.ncsanalyse.table.TableModelFollowNcsAnalyseSarlEdition;
import com.galmelia.home.client.service.ncsanalyse.NcsAnalyseFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

// STYLE CHECK:OFF
public class PanelHomeNcsAnalyse extends AbstractPanel implements SetObject {

	private JPanel jPanelPeriod;
	private JPanel jPanelTop;
	private JPanel jPanelCenter;
	/**
	 * Holds the filter widgets. Which widgets it gets depends on the edition, chosen in init().
	 */
	private PanelCoreGridBagLayout jPanelFilter;
	private JPanel jPanelAmount;
	private JPanel jPanelTable;
	private JPTable tableNature;
	private JPTable tableCategory;
	private JPTable tableSubCategory;
	private JScrollPane scrollPaneNature;
	private JScrollPane scrollPaneCategory;
	private JScrollPane scrollPaneSubCategory;
	/**
	 * These three models are fed only by tableMouseReleased. Each search's result goes into the
	 * model one level below the row that was clicked, and update() fills tableModelNature.
	 */
	private AbstractTable tableModelNature;
	private AbstractTable tableModelCategory;
	private AbstractTable tableModelSubCategory;
	/**
	 * These three buttons show the totals that tableMouseReleased computes for the nature level.
	 * They are disabled, so they only display values.
	 */
	private PanelCoreButtonAmountOrNumber buttonMyEntry;
	private PanelCoreButtonAmountOrNumber buttonMyExit;
	private PanelCoreButtonAmountOrNumber buttonGaps;

	private PanelCoreFilterCombobox partTypeFilter;
	private PanelCoreFilterEntity themeFilter;
	/**
	 * The theme filter sent with every search. Null means no theme filter. Only the setObject
	 * overloads change it.
	 */
	private Theme themeEntity;
	/**
	 * Every search reads this combo's selection, even in editions where the combo is not added to
	 * the filter panel.
	 */
	private PanelCoreFilterCombobox unmargined;

	public PanelHomeNcsAnalyse() {
		init();
	}

	@Override
	public void setPanelShowing(boolean show) {
		super.setPanelShowing(show);
		resetPanelPeriod();
	}

	/**
	 * Searches the nature level with no parent row. It passes tableModelNature as the target, so
	 * the result lands in the nature table. The two lower tables are emptied right away, because
	 * their rows would belong to the previous nature selection.
	 */
	public void update() {
		if (!isLoad()) {
			tableMouseReleased(null, null, null, tableModelNature, NcsAnalyseType.NATURE);
			tableModelCategory.setList(null);
			tableModelSubCategory.setList(null);
		}
	}

	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.summary.by.nature");
	}

	protected void resetError() {
	}

	private void resetPanelPeriod() {
		jPanelPeriod.add(PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeNcsAnalyse),
		    BorderLayout.CENTER);
	}

	/**
	 * Setting the load flag first makes update() do nothing while the filter resets fire their
	 * combo listeners. Without it, each reset could start its own search. After the flag is
	 * cleared, one update() reloads the nature table with the default filters.
	 */
	public void reset() {
		super.setLoad(true);
		resetPanelPeriod();

		buttonMyEntry.setAmount(MessageFactory.getMessageService().getBundleStructure("my.entry"), 0.0);
		buttonMyExit.setAmount(MessageFactory.getMessageService().getBundleStructure("my.exit"), 0.0);
		buttonGaps.setAmount(MessageFactory.getMessageService().getBundleStructure("gaps"), 0.0);

		tableModelNature.setList(null);

		partTypeFilter.reset();
		themeFilter.reset();
		unmargined.reset();
		PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeNcsAnalyse).reset();
		super.setLoad(false);
		update();
	}

	public void init() {
		// The unmargined combo is filled through ModelUnMargined. tableMouseReleased later maps
		// the selected item back to an UnMarginedType through the same model.
		unmargined = new PanelCoreFilterCombobox(null, MessageFactory.getMessageService().getBundleStructure("unmargined"));
		super.addFilterAll(new JComboBox[] { unmargined.getjComboBox() });
		ModelUnMargined.getInstance().setComboBox(unmargined.getjComboBox());
		unmargined.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				update();
			}
		});

		// The title button opens the theme list in select mode for this panel. The theme chosen
		// there presumably comes back through setObject. The reset button clears the theme and
		// searches again.
		themeFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("theme")) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowTheme().setSelectMode(PanelHomeEnum.PanelHomeNcsAnalyse);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
			}

			public void jButtonResetActionPerformed() {
				PanelHomeNcsAnalyse.this.setObject((Theme) null);
			}
		};
		partTypeFilter = new PanelCoreFilterCombobox(null, MessageFactory.getMessageService().getBundleStructure("type"));
		super.addFilterAll(new JComboBox[] { partTypeFilter.getjComboBox() });
		ModelNcsAnalysePartType.getInstance().setComboBox(partTypeFilter.getjComboBox());
		// This listener checks isLoad() itself. update() also returns early while the panel is
		// loading, so both checks keep filter changes made during reset() from starting a search.
		partTypeFilter.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!isLoad()) {
					update();
				}
			}
		});

		jPanelPeriod = new JPanel(new FlowLayout());
		jPanelTop = new JPanel(new BorderLayout());
		jPanelCenter = new JPanel(new BorderLayout());
		jPanelAmount = new JPanel(new FlowLayout());
		jPanelFilter = new PanelCoreGridBagLayout();
		jPanelAmount.setOpaque(false);

		buttonMyEntry = new PanelCoreButtonAmountOrNumber("", 0.0);
		buttonMyEntry.setEnabled(false);
		PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_AMOUNT_OR_NUMBER, new JButton[] { buttonMyEntry });
		buttonMyEntry.setPreferredSize(new Dimension(StyleConstants.widthButtonAmountNcsAnalyse, StyleConstants.heightButtonAmountNcsAnalyse));
		buttonMyExit = new PanelCoreButtonAmountOrNumber("", 0.0);
		buttonMyExit.setEnabled(false);
		PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_AMOUNT_OR_NUMBER, new JButton[] { buttonMyExit });
		buttonMyExit.setPreferredSize(new Dimension(StyleConstants.widthButtonAmountNcsAnalyse, StyleConstants.heightButtonAmountNcsAnalyse));
		buttonGaps = new PanelCoreButtonAmountOrNumber("", 0.0);
		buttonGaps.setEnabled(false);
		PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_AMOUNT_OR_NUMBER, new JButton[] { buttonGaps });
		buttonGaps.setPreferredSize(new Dimension(StyleConstants.widthButtonAmountNcsAnalyse, StyleConstants.heightButtonAmountNcsAnalyse));

		// Only the SARL edition shows the unmargined filter.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				jPanelFilter.addCmp(new Component[] { partTypeFilter, themeFilter, unmargined });
				break;
			default:
				jPanelFilter.addCmp(new Component[] { partTypeFilter, themeFilter });
				break;
		}
		jPanelAmount.add(buttonMyEntry);
		jPanelAmount.add(buttonMyExit);
		jPanelAmount.add(buttonGaps);
		jPanelTable = new JPanel();
		jPanelTable.setLayout(new BoxLayout(jPanelTable, BoxLayout.LINE_AXIS));
		jPanelTable.setOpaque(false);
		setOpaque(false);
		jPanelPeriod.setOpaque(false);
		jPanelTop.setOpaque(false);
		jPanelCenter.setOpaque(false);

		this.setLayout(new BorderLayout());

		// The edition picks the table model class. getSpecialColor uses the same test to choose
		// the column that holds the NcsAnalyse object, so the two switches must agree.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				tableModelNature = new TableModelFollowNcsAnalyseSarlEdition("nature");
				tableModelCategory = new TableModelFollowNcsAnalyseSarlEdition("category");
				tableModelSubCategory = new TableModelFollowNcsAnalyseSarlEdition("sub.category");
				break;
			default:
				tableModelNature = new TableModelFollowNcsAnalyse("nature");
				tableModelCategory = new TableModelFollowNcsAnalyse("category");
				tableModelSubCategory = new TableModelFollowNcsAnalyse("sub.category");

				break;
		}

		tableNature = new JPTable();
		tableCategory = new JPTable();
		tableSubCategory = new JPTable();
		scrollPaneNature = new JScrollPane();
		scrollPaneNature.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneNature.setOpaque(false);
		scrollPaneNature.setViewportView(tableNature);
		scrollPaneCategory = new JScrollPane();
		scrollPaneCategory.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneCategory.setOpaque(false);
		scrollPaneCategory.setViewportView(tableCategory);
		scrollPaneSubCategory = new JScrollPane();
		scrollPaneSubCategory.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneSubCategory.setOpaque(false);
		scrollPaneSubCategory.setViewportView(tableSubCategory);

		tableNature.setColumMenuItemVisible(false);
		tableNature.setModel(tableModelNature);
		tableNature.setAutoCreateRowSorter();
		// Each table's cell editor asks the panel for a row color. This makes all three tables
		// color rows by part type in the same way.
		DefaultTableEditorCell cellPanelTableNature = new DefaultTableEditorCell() {
			public Color getSpecialColor(Object value, JTable table, int row) {
				return PanelHomeNcsAnalyse.this.getSpecialColor(value, table, row);
			}
		};
		tableNature.centerTable(cellPanelTableNature);
		tableNature.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent me) {
				// Loads the categories of the clicked nature into the category table. The two
				// setList(null) calls run at once on the event thread, while the worker's result
				// arrives later in done(). So the category table is emptied first and then
				// refilled. The sub-category table stays empty until a category is clicked.
				tableMouseReleased(me, tableNature, tableModelNature, tableModelCategory, NcsAnalyseType.CATEGORY);
				tableModelCategory.setList(null);
				tableModelSubCategory.setList(null);
			}
		});
		ToolsClient.getInstance().initJPTable(tableNature);

		tableCategory.setColumMenuItemVisible(false);
		tableCategory.setModel(tableModelCategory);
		tableCategory.setAutoCreateRowSorter();
		DefaultTableEditorCell cellPanelTableCategory = new DefaultTableEditorCell() {
			public Color getSpecialColor(Object value, JTable table, int row) {
				return PanelHomeNcsAnalyse.this.getSpecialColor(value, table, row);
			}
		};
		tableCategory.centerTable(cellPanelTableCategory);
		tableCategory.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent me) {
				// Loads the sub-categories of the clicked category. The sub-category table has no
				// mouse listener, because it is the last level.
				tableMouseReleased(me, tableCategory, tableModelCategory, tableModelSubCategory, NcsAnalyseType.SUB_CATEGORY);
				tableModelSubCategory.setList(null);
			}
		});
		ToolsClient.getInstance().initJPTable(tableCategory);

		tableSubCategory.setColumMenuItemVisible(false);
		tableSubCategory.setModel(tableModelSubCategory);
		tableSubCategory.setAutoCreateRowSorter();
		DefaultTableEditorCell cellPanelTableSubCategory = new DefaultTableEditorCell() {
			public Color getSpecialColor(Object value, JTable table, int row) {
				return PanelHomeNcsAnalyse.this.getSpecialColor(value, table, row);
			}
		};
		tableSubCategory.centerTable(cellPanelTableSubCategory);
		ToolsClient.getInstance().initJPTable(tableSubCategory);

		PanelHomeFactory.getInstance().getStyle().initJScrollPane(new JScrollPane[] { scrollPaneNature, scrollPaneCategory, scrollPaneSubCategory });

		jPanelTable.add(scrollPaneNature);
		jPanelTable.add(scrollPaneCategory);
		jPanelTable.add(scrollPaneSubCategory);

		jPanelCenter.add(jPanelAmount, BorderLayout.NORTH);
		jPanelCenter.add(jPanelTable, BorderLayout.CENTER);

		jPanelTop.add(jPanelPeriod, BorderLayout.NORTH);
		jPanelTop.add(jPanelFilter, BorderLayout.CENTER);

		this.add(jPanelTop, BorderLayout.NORTH);
		this.add(jPanelCenter, BorderLayout.CENTER);

		PanelCoreFactory.getInstance().getStyle()
		    .setImageButton(ImageGalmeliaCoreEnum.FIND, themeFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");

	}

	@Override
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowTheme) {
				setObject((FollowTheme) object);
			}
			if (object instanceof Theme) {
				setObject((Theme) object);
			}
		}

	}

	/**
	 * Looks up the Theme behind a FollowTheme, then applies it. If the FollowTheme is null, has no
	 * id, or the lookup fails and an error message is shown, the previous themeEntity is applied
	 * again. In each of these cases the current theme is kept and a new search still runs.
	 */
	public void setObject(FollowTheme followTheme) {
		if ((followTheme != null) && (followTheme.getId() != null)) {
			try {
				themeEntity = (Theme) ThemeFactory.getFollowThemeService().get(followTheme);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeNcsAnalyse.class, ex);
			}
		}
		setObject(themeEntity);
	}

	/**
	 * Shows the theme's title in the filter field, or an empty field for null, then searches the
	 * nature level again with the new theme.
	 */
	public void setObject(Theme theme) {
		themeEntity = theme;
		if (themeEntity != null) {
			themeFilter.getjTextField().setText(themeEntity.getEntitled());
		} else {
			themeFilter.getjTextField().setText("");
		}

		update();
	}

	/**
	 * Finds the parent row from the selection in jPTable, searches the ncsAnalyseType level under
	 * that parent with the current filters, and puts the result into tableModelSub. If tableModel
	 * is null, as when update() calls it, the search runs without a parent id.
	 */
	private void tableMouseReleased(MouseEvent evt, JPTable jPTable, final AbstractTable tableModel, final AbstractTable tableModelSub,
	    final NcsAnalyseType ncsAnalyseType) {
		if (evt == null || (evt != null)) {
			NcsAnalyse ncsAnalyse = null;
			if (tableModel != null) {
				// The selected row is a view index, and sorting is on, so it is converted to a
				// model index before the lookup. A negative value, meaning no selection, is passed
				// on unconverted.
				int selectedRow = jPTable.getSelectedRow();
				ncsAnalyse = (NcsAnalyse) tableModel.getValueAt(selectedRow < 0 ? selectedRow : jPTable.convertRowIndexToModel(selectedRow));
			}
			// The result goes into a final local variable so the anonymous worker can read it.
			final NcsAnalyse ncsAnalyseTmp = ncsAnalyse;
			new GalmeliaSwingWorker<List<NcsAnalyse>, Object>() {
				@Override
				protected List<NcsAnalyse> doInBackground() throws Exception {
					// The two branches differ only in the parent id they send, the selected row's
					// id or null. Period, part type, theme, unmargined choice and the default
					// locale are read when the worker runs, not when the click happens.
					if (ncsAnalyseTmp != null) {
						return NcsAnalyseFactory.getNcsAnalyseService().search(
								PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeNcsAnalyse).getPeriod(),
								(PartType) ModelNcsAnalysePartType.getInstance().getEnum(
										partTypeFilter.getjComboBox().getSelectedItem()), ncsAnalyseType, ncsAnalyseTmp.getId(),
								themeEntity,
								(UnMarginedType) ModelUnMargined.getInstance().getEnum(
										unmargined.getjComboBox().getSelectedItem()), Locale.getDefault());
					} else {
						return NcsAnalyseFactory.getNcsAnalyseService().search(
								PanelCoreFactory.getInstance().getPanelCorePeriod(PanelHomeEnum.PanelHomeNcsAnalyse).getPeriod(),
								(PartType) ModelNcsAnalysePartType.getInstance().getEnum(
										partTypeFilter.getjComboBox().getSelectedItem()), ncsAnalyseType, null, themeEntity,
								(UnMarginedType) ModelUnMargined.getInstance().getEnum(
										unmargined.getjComboBox().getSelectedItem()), Locale.getDefault());
					}
				}

				// Runs once the search has finished. getSafe() returns the search result or raises
				// ErrorException, which is shown as an error message. The result is placed into
				// tableModelSub even when it is null.
				protected void done() {
					try {
						List<NcsAnalyse> ncsAnalyses = (List<NcsAnalyse>) getSafe();
						// Totals are worked out only from nature-level results. Nature rows cover
						// every amount, while a category list would cover only one branch.
						if ((ncsAnalyses != null) && (ncsAnalyseType != null) && (ncsAnalyseType.equals(NcsAnalyseType.NATURE))) {
							double myEntry = 0;
							double myExit = 0;
							for (NcsAnalyse ncsAnalyse : ncsAnalyses) {
								// Only INCOME counts as entry. Every other part type, such as
								// EXPENDITURE or TAXE, adds to exit. For example, incomes of 1200
								// against expenditures of 500 and 800 give entry 1200, exit 1300
								// and a gap of -100.
								if (ncsAnalyse.getPartType().equals(PartType.INCOME)) {
									myEntry += ncsAnalyse.getAmount();
								} else {
									myExit += ncsAnalyse.getAmount();
								}
							}
							buttonMyEntry.setAmount(MessageFactory.getMessageService().getBundleStructure("my.entry"), myEntry);
							buttonMyExit.setAmount(MessageFactory.getMessageService().getBundleStructure("my.exit"), myExit);
							buttonGaps.setAmount(MessageFactory.getMessageService().getBundleStructure("gaps"), myEntry - myExit);
							// A negative gap is shown in the look-and-feel's red row color, and a
							// zero or positive gap in green. So the example's -100 is red.
							if ((myEntry - myExit) < 0) {
								buttonGaps.setForeground((Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.red"));
							} else {
								buttonGaps.setForeground((Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.green"));
							}
						}
						tableModelSub.setList(ncsAnalyses);
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.get", this.getClass(), ex);
					}
				}
			}.execute();
		}
	}

	/**
	 * Returns the row color from the NcsAnalyse that the model keeps in the edition's object
	 * column: column 3 for SARL edition, column 2 otherwise. It returns null for any other kind of
	 * table, a non-NcsAnalyse value or a null part type, and the cell then keeps its default
	 * color.
	 */
	public Color getSpecialColor(Object value, JTable table, int row) {
		if (!((table instanceof JPTable) && (((JPTable) table).getModel() instanceof AbstractTable))) {
			return null;
		}
		Object object = null;
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				// The row is converted from view to model index, because the tables are sortable
				// and row is a view index.
				object = ((JPTable) table).getModel().getValueAt(table.convertRowIndexToModel(row), 3);
				break;
			default:
				object = ((JPTable) table).getModel().getValueAt(table.convertRowIndexToModel(row), 2);
				break;
		}

		if ((object instanceof NcsAnalyse) && (((NcsAnalyse) object).getPartType() != null)) {
			switch (((NcsAnalyse) object).getPartType()) {
				// INCOME rows are green. EXPENDITURE and TAXE rows are red. EMPTY and any other
				// part type fall through and return null.
				case INCOME:
					return (Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.green");
				case EXPENDITURE:
				case TAXE:
					return (Color) UIManager.getLookAndFeel().getDefaults().get("table.lign.red");
				case EMPTY:
				default:
			}
		}
		return null;
	}
}
// STYLE CHECK:ON
