/*
 * Shows a paginated list of tax follow-ups that can be narrowed to the tier they were paid to and
 * to a period. The tier filter's title button opens the tier follow panel in select mode, limited
 * to taxe tiers. Each setObject variant stores the tier, refreshes the filter text and calls the
 * inherited updateList. getList sends the search the stored tier, the default locale and the
 * current period. The Galmelia edition type picks both the table model and the amount titles: SARL
 * edition has two totals and every other type has one.
 */
package com.galmelia.home.client.taxe.taxe.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.taxe.taxe.follow.table.PanelEditorCellFollowTaxe;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxe;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeAeEdition;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeSarlEdition;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.taxe.AmountTaxe;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.List;
import java.util.Locale;

public class PanelHomeFollowTaxe extends PanelCoreFollow<FollowTaxe> implements SetObject {
	/**
	 * Filter widget for the tier. Its reset button clears the tier through setObject, which also
	 * empties the text field and updates the list.
	 */
	private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService()
			.getBundleStructure("paid.to")) {
		public void jButtonTitleActionPerformed() {
			// Tells the tier panel that this panel asked for the selection, then shows the tier
			// panel and restricts its list to PartType.TAXE.
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowTaxe);
			PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[] { PartType.TAXE });
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxe.this.setObject((Tier)null);
		}
	};

	/**
	 * Tier that is currently selected, or null when there is none. It is the first search
	 * criterion in getList.
	 */
	private Tier tier;

	public PanelHomeFollowTaxe() {
		super(PanelHomeEnum.PanelHomeFollowTaxe, true);
		init(null, new PanelCoreGridBagLayout[] {	    	
				new PanelCoreGridBagLayout(true).addCmp(tierFilter)
		});
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
	}

	public String[] getTitleAmounts() {
    	// SARL edition gets two titles, which match the two amount slots filled in
    	// calculateAmounts.
    	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			return new String[] {
					MessageFactory.getMessageService().getBundleStructure("total.ht"),
					MessageFactory.getMessageService().getBundleStructure("total.ttc") };
		default:
			return new String[] { MessageFactory.getMessageService().getBundleStructure("total") };
		}
	}

	/**
	 * Dispatches on the runtime type. A null argument, or any other type, is ignored and the list
	 * is not updated.
	 */
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowTier)
				setObject((FollowTier) object);
			if (object instanceof Tier)
				setObject((Tier) object);
		}
	}

	/**
	 * Loads the full tier only when the follow entry has an id. If there is no id or the load
	 * fails, the tier stored before is kept and is still applied below.
	 */
	public void setObject(FollowTier followTier) {
		if (followTier != null && followTier.getId() != null)
			try {
				tier = TierFactory.getFollowTierService().get(followTier);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowTaxe.class,
						ex);
			}
		setObject(tier);
	}

	public void setObject(Tier tier) {
		this.tier = tier;
		// A tier without an address stays stored as the filter, but the text field shows empty.
		if (this.tier != null && tier.getAddress() != null)
			tierFilter.getjTextField().setText(this.tier.getTierName());
		else
			tierFilter.getjTextField().setText("");
		updateList();
	}

	public void reset() {
        // The load flag is set while the filter and the base list are reset, and it is cleared
        // before the period panel is reset.
        super.setLoad(true);
		// This resets only the widget. The tier field itself is not cleared by this method.
		tierFilter.reset();
		super.resetPanelCoreFollow();
        super.setLoad(false);
		super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxe).reset();
	}

	protected void persistRemoveObject(FollowTaxe followTaxe) {
		// A failed removal is shown to the user as an error message and is not rethrown.
		try {
			TaxeFactory.getFollowTaxeService().remove(followTaxe);
    	} catch (ErrorException ex) {
    		MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowTaxe.class, ex);
		}
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("taxes.list");
	}
	
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeTaxeMenu;
	}

	public LafConstant getThirdLinkLaf() {
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	public String getToolTipTextThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("add.taxe");
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeTaxe1;
	}

	public String getTitleThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("taxe");
	}

	protected List<FollowTaxe> getList(Paginator paginator) throws ErrorException {
		// Search criteria are passed by position: tier (may be null), default locale, then the
		// period from the period panel.
		return TaxeFactory.getFollowTaxeService().search(paginator,
				new Object[] {
						tier,
						Locale.getDefault(),
						super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxe).getPeriod() });
	}

	protected void calculateAmounts(PaginableList<FollowTaxe> followTaxes) {
		// Amounts are set only when the list's amount is an AmountTaxe. Slot 0 gets the total and
		// slot 1 gets the total including tax.
		if (followTaxes.getAmount() instanceof AmountTaxe) {
			AmountTaxe amountTaxe = (AmountTaxe) followTaxes.getAmount();
			super.setAmount(0, amountTaxe.getTotal(), null);
			super.setAmount(1, amountTaxe.getTotalTtc(), null);
		}
	}

	protected void initializeTable() {
    	// Edition types not listed here leave the table uninitialized, because there is no default
    	// case.
    	switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			getTable().initialize(new TableModelFollowTaxeSarlEdition(),	PanelEditorCellFollowTaxe.class, FollowTaxe.class, this, this);
			break;
		case AE_EDITION:
		case AS_EDITION:
			getTable().initialize(new TableModelFollowTaxeAeEdition(), PanelEditorCellFollowTaxe.class, FollowTaxe.class, this, this);
			break;
		case BASE_EDITION:
		case HOME_EDITION:
			getTable().initialize(new TableModelFollowTaxe(), PanelEditorCellFollowTaxe.class, FollowTaxe.class, this, this);
			break;
		}
	}
    
	/**
	 * An empty array means this panel offers no selection targets.
	 */
	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[]{};
	}
}
