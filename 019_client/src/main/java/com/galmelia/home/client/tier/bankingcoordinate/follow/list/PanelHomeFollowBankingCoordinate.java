/*
 * Lists banking coordinates in a paged table, filtered by an optional tier and a type chosen in a
 * combo box. Choosing a tier goes through the tier list panel opened in select mode, and the
 * choice arrives back through setObject. setObject loads the full Tier, shows its name and reloads
 * the list. getList sends the current tier and the combo's mapped enum to the search service. The
 * inherited load flag stops the combo listener from reloading while reset clears the filters, so
 * reset triggers exactly one reload.
 */
package com.galmelia.home.client.tier.bankingcoordinate.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.follow.list.PanelHomeFollowBankAccount;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.tier.bankingcoordinate.follow.table.PanelEditorCellFollowBankingCoordinate;
import com.galmelia.home.client.tier.bankingcoordinate.follow.table.TableModelFollowBankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public class PanelHomeFollowBankingCoordinate extends PanelCoreFollow<FollowBankingCoordinate> implements SetObject
{
	/**
	 * The title button opens the tier list in select mode, tagged with this panel's enum so the
	 * selection is routed here; the reset button clears the tier through setObject(null), which
	 * also empties the text field and reloads.
	 */
	private PanelCoreFilterEntity panelCoreFilterTier = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("tier"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(
					PanelHomeEnum.PanelHomeFollowBankingCoordinate);
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
		}

		public void jButtonResetActionPerformed()
		{
			PanelHomeFollowBankingCoordinate.this.setObject((FollowTier) null);
		}
	};
	private PanelCoreFilterCombobox panelCoreFilterTierType = new PanelCoreFilterCombobox(this, MessageFactory
			.getMessageService().getBundleStructure("type"));

	/**
	 * Current tier filter, passed first in the search criteria; null after a reset or a null
	 * FollowTier.
	 */
	private Tier tier;

	public PanelHomeFollowBankingCoordinate()
	{
		super(PanelHomeEnum.PanelHomeFollowBankingCoordinate);
		// The combo is registered with the inherited filter set, and ModelPartType fills it;
		// getList later maps the selected item back with getEnum.
		super.addFilterAll(panelCoreFilterTierType.getjComboBox());
		ModelPartType.getInstance().setComboBox(panelCoreFilterTierType.getjComboBox());

		panelCoreFilterTierType.getjComboBox().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Skipped while the load flag is set, so resetting the combo inside reset does not
				// cause a second reload.
				if (isLoad() == false)
				{
					updateList();
				}
			}
		});

		this.init(null, new PanelCoreGridBagLayout[]
		{ new PanelCoreGridBagLayout(true).addCmp(panelCoreFilterTier, panelCoreFilterTierType) });
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				panelCoreFilterTier.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
	}

	@Override
	public void setObject(Object object)
	{
		// Only FollowTier values are handled; any other object, including null, leaves the panel
		// unchanged.
		if (object instanceof FollowTier)
		{
			setObject((FollowTier) object);
		}
	}

	public void setObject(FollowTier followTier)
	{
		if (followTier != null)
		{
			try
			{
				// If this lookup throws, the error is shown and tier keeps the value it had
				// before.
				tier = TierFactory.getFollowTierService().get(followTier);
			}
			catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeFollowBankAccount.class, ex);
			}
		}
		else
		{
			tier = null;
		}
		// The name is shown only for a tier with a non-null address; otherwise the field is
		// blanked, while tier itself stays as set for the search.
		if (tier != null && tier.getAddress() != null)
		{
			panelCoreFilterTier.getjTextField().setText(tier.getTierName());
		}
		else
		{
			panelCoreFilterTier.getjTextField().setText("");
		}
		// Reloads every time, whether a tier was set, cleared or the lookup failed.
		updateList();
	}

	public void reset()
	{
		// The load flag is raised before the filters are cleared, so their change events do not
		// reload, and lowered before the single reload at the end.
		super.setLoad(true);
		panelCoreFilterTier.reset();
		panelCoreFilterTierType.reset();
		tier = null;
		super.setLoad(false);
		updateList();
	}

	protected void persistRemoveObject(FollowBankingCoordinate followBankingCoordinate)
	{
		try
		{
			// A failed removal is reported as a message and not rethrown, so the caller continues
			// as if it returned normally.
			BankingCoordinateFactory.getFollowBankingCoordinateService().remove(followBankingCoordinate);
		}
		catch (ErrorException ex)
		{
			MessageFactory.getMessageService().showMessageErrorException("error.remove",
					PanelHomeFollowBankingCoordinate.class, ex);
		}
	}

	public String getTitle()
	{
		return MessageFactory.getMessageService().getBundleStructure("manage.banking.coordinates");
	}

	/**
	 * The first and second links form the navigation path back: the main menu, then the tier menu;
	 * the third link opens the add panel for a banking coordinate.
	 */
	public PanelCoreInterfaceEnum getFirstLink()
	{
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink()
	{
		return PanelHomeEnum.PanelHomeTierMenu;
	}

	public LafConstant getThirdLinkLaf()
	{
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	public String getToolTipTextThirdLink()
	{
		return MessageFactory.getMessageService().getBundleStructure("add.banking.coordinate");
	}

	public PanelCoreInterfaceEnum getThirdLink()
	{
		return PanelHomeEnum.PanelHomeBankingCoordinate;
	}

	public String getTitleThirdLink()
	{
		return MessageFactory.getMessageService().getBundleStructure("banking.coordinates");
	}

	protected List<FollowBankingCoordinate> getList(Paginator paginator) throws ErrorException
	{
		// Criteria order matters: index 0 is the tier (possibly null) and index 1 is the enum for
		// the combo's selected item.
		return BankingCoordinateFactory.getFollowBankingCoordinateService().search(paginator,
				new Object[] { tier, ModelPartType.getInstance().getEnum(panelCoreFilterTierType.getjComboBox().getSelectedItem()) });
	}

	protected void initializeTable()
	{
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
		// byte[] columns are drawn as photos, and every row is made tall enough for the largest
		// photo row.
		getTable().initialize(new TableModelFollowBankingCoordinate(), PanelEditorCellFollowBankingCoordinate.class,
				FollowBankingCoordinate.class, this);
		getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
	}

	public PanelCoreInterfaceEnum[] getSelect()
	{
		// Returns an empty array, so this panel offers no selection targets.
		return new PanelCoreInterfaceEnum[0];
	}

	public String videoUrl()
	{
		// The lookup key is the lower-cased simple class name, here
		// "panelhomefollowbankingcoordinate".
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}
}
