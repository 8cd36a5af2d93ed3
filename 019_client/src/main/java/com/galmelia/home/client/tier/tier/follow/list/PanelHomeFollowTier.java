/*
 * Shows a paged list of FollowTier records with filters for tier name, city, postal code, part
 * type, employee-or-tier kind and access mode. The constructor builds the filters and wires each
 * combo box to updateList. getList reads all six filters into a positional criteria array for the
 * follow-tier service search. The edition returned by GalmeliaFactory decides whether
 * ModelPartType (home) or ModelPartTypePro fills the part-type combo, and whether the employee
 * filter is laid out. reset clears every filter, selects ELEMENT_ENTER and reloads once.
 */
package com.galmelia.home.client.tier.tier.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelAccessModeTypeSimple;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.model.ModelPartTypePro;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.tier.tier.follow.table.PanelEditorCellFollowTier;
import com.galmelia.home.client.tier.tier.follow.table.TableModelFollowTier;
import com.galmelia.home.client.tier.tier.model.ModelTiersEmployeType;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.model.TiersEmployeType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

@SuppressWarnings("serial")
public class PanelHomeFollowTier extends PanelCoreFollow<FollowTier> {

    /**
     * Raw text of this filter, even when empty, becomes the first search criterion in getList,
     * with city's text second.
     */
    private PanelCoreFilterTextField tier = new PanelCoreFilterTextField(this, MessageFactory
            .getMessageService().getBundleStructure("tier"));
    /**
     * Its text is converted to an Integer and unboxed before being sent, so the service receives a
     * primitive int rather than a string.
     */
    private PanelCoreFilterTextField postalCode;
    private PanelCoreFilterTextField city = new PanelCoreFilterTextField(this, MessageFactory
            .getMessageService().getBundleStructure("city"));
    /**
     * Items come from ModelPartType in the home edition and from ModelPartTypePro otherwise. Every
     * read or write of this combo must go through the same model, as getPartType, getList and
     * actionFilter do.
     */
    private PanelCoreFilterCombobox partTypeFilter;
    private PanelCoreFilterCombobox accessModeType;

    /**
     * Choosing EMPLOYE here forces the part type to TAXE and locks the part-type combo; choosing
     * TIERS unlocks it.
     */
    private PanelCoreFilterCombobox employeFilter;

    public PanelHomeFollowTier() {
        super(PanelHomeEnum.PanelHomeFollowTier);
        postalCode = new PanelCoreFilterTextField(this, MessageFactory
                .getMessageService().getBundleStructure("postal.code"));
        partTypeFilter = new PanelCoreFilterCombobox(this, MessageFactory
                .getMessageService().getBundleStructure("type.tiers"));
        super.addFilterAll(partTypeFilter.getjComboBox());

        // Must use the same edition test as getPartType and getList, or the selected item would be
        // mapped back through the wrong model.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case HOME_EDITION:
                ModelPartType.getInstance().setComboBox(partTypeFilter.getjComboBox());
                break;
            default:
                ModelPartTypePro.getInstance().setComboBox(partTypeFilter.getjComboBox());
                break;
        }
        // Runs on every part-type change, whether made by the user, by actionFilter or by the
        // employee listener below.
        partTypeFilter.getjComboBox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });

        employeFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService()
                .getBundleStructure("type"));
        super.addFilterAll(employeFilter.getjComboBox());
        ModelTiersEmployeType.getInstance().setComboBox(employeFilter.getjComboBox());
        employeFilter.getjComboBox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                switch ((TiersEmployeType) ModelTiersEmployeType.getInstance()
                        .getEnum(employeFilter.getjComboBox().getSelectedItem())) {
                    // For employees the part type is pinned: the combo is deactivated and TAXE is
                    // selected programmatically, labelled by the edition's model.
                    case EMPLOYE:
                        partTypeFilter.activated(false);
                        // The programmatic selection is bracketed by setLoad(true) and
                        // setLoad(false). A single updateList is issued after the outer switch
                        // instead.
                        setLoad(true);
                        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                            case HOME_EDITION:
                                partTypeFilter.getjComboBox().setSelectedItem(
                                        ModelPartType.getInstance().getString(PartType.TAXE));
                                break;
                            default:
                                partTypeFilter.getjComboBox().setSelectedItem(
                        ModelPartTypePro.getInstance().getString(PartType.TAXE));
                                break;
                        }
                        setLoad(false);
                        break;
                    // Only re-enables the combo. The current selection, for example TAXE left over
                    // from an earlier EMPLOYE choice, stays in place.
                    case TIERS:
                        partTypeFilter.activated(true);
                        break;
                default:
                    break;
                }
                // Reached after every branch, including default, so each employee-filter change
                // reloads the list exactly once from here.
                updateList();
            }
        });

        accessModeType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService()
                .getBundleStructure("see.elements"));
        super.addFilterAll(accessModeType.getjComboBox());
        // The switch has only a default branch, so every edition gets the simple access-mode model
        // and a reloading listener.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            default:
                ModelAccessModeTypeSimple.getInstance().setComboBox(accessModeType.getjComboBox());
                accessModeType.getjComboBox().addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        updateList();
                    }
                });
                break;
        }

        // SARL and AS editions get a third row holding the employee filter and the access mode.
        // Other editions lay out only the access mode, although employeFilter is still built and
        // registered through addFilterAll.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
            case AS_EDITION:
                init(null, new PanelCoreGridBagLayout[] {
                        new PanelCoreGridBagLayout(true).addCmp(tier, postalCode),
                        new PanelCoreGridBagLayout(true).addCmp(city, partTypeFilter),
                        new PanelCoreGridBagLayout(true).addCmp(employeFilter, accessModeType) });
                break;
            default:
                init(null, new PanelCoreGridBagLayout[] {
                        new PanelCoreGridBagLayout(true).addCmp(tier, postalCode),
                        new PanelCoreGridBagLayout(true).addCmp(city, partTypeFilter),
                        new PanelCoreGridBagLayout(true).addCmp(accessModeType) });
                break;
        }
    }

    @Override
    public void setSelectMode(PanelCoreInterfaceEnum panelEnumSelect) {
        // The parent's mode is set before the employee panel's.
        super.setSelectMode(panelEnumSelect);
        // Changement de mode pour le panel des employes.
        PanelHomeFactory.getInstance().getPanelHomeFollowEmploye()
                .setSelectMode(panelEnumSelect);
    }

    /**
     * Maps the displayed label back to a PartType through the edition's model, mirroring the
     * conversion in getList.
     */
    public PartType getPartType() {
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case HOME_EDITION:
                return (PartType) ModelPartType.getInstance()
                        .getEnum(partTypeFilter.getjComboBox().getSelectedItem());
            default:
                return (PartType) ModelPartTypePro.getInstance()
                        .getEnum(partTypeFilter.getjComboBox().getSelectedItem());
        }
    }

    /**
     * Load state is switched on before the six filters are cleared and stays on until the access
     * mode is chosen. The list is then reloaded once at the end.
     */
    public void reset() {
        super.setLoad(true);
        tier.reset();
        city.reset();
        postalCode.reset();
        partTypeFilter.reset();
        employeFilter.reset();
        accessModeType.reset();
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            default:
                // After the generic resets the access mode is set to ELEMENT_ENTER, so a reset
                // never leaves it on whatever accessModeType.reset selected.
                accessModeType.getjComboBox().setSelectedItem(
                        ModelAccessModeTypeSimple.getInstance().getString(
                                AccessModeType.ELEMENT_ENTER));
                super.setLoad(false);
                updateList();
                break;
        }
    }

    /**
     * Uses the simple model, the same one the constructor installs, so label and enum stay in
     * step.
     */
    public AccessModeType getAccessModeType() {
        return (AccessModeType) ModelAccessModeTypeSimple.getInstance().getEnum(
                accessModeType.getjComboBox().getSelectedItem());
    }

    /**
     * A failed removal is reported through the message service under the key error.remove and is
     * not rethrown to the caller.
     */
    @Override
    protected void persistRemoveObject(FollowTier followTier) {
        try {
            TierFactory.getFollowTierService().remove(followTier);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove",
                    PanelHomeFollowTier.class, ex);
        }
    }

    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.tiers");
    }

    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeTierMenu;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeTier;
    }

    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.tier");
    }

    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("tiers");
    }

    /**
     * The array order is the contract with the search service: tier text, city text, postal code
     * as int, part type, access mode, then employee kind. For example, postal code text "75001"
     * travels as the int 75001.
     */
    protected List<FollowTier> getList(Paginator paginator) throws ErrorException {
        // The null initial value is always replaced, since both switch branches assign it.
        PartType partType = null;
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case HOME_EDITION:
                partType = (PartType) ModelPartType.getInstance().getEnum(
                        partTypeFilter.getjComboBox().getSelectedItem());
                break;
            default:
                partType = (PartType) ModelPartTypePro.getInstance().getEnum(
                        partTypeFilter.getjComboBox().getSelectedItem());
                break;
        }
        // Read from the simple model regardless of edition, matching getAccessModeType.
        AccessModeType accessModeTypeTmp = (AccessModeType) ModelAccessModeTypeSimple.getInstance()
                .getEnum(accessModeType.getjComboBox().getSelectedItem());
        return TierFactory.getFollowTierService().search(
                paginator,
                new Object[] {
                        tier.getjTextField().getText(),
                        city.getjTextField().getText(),
                        ToolsCommon
                                .getInstance()
                                .convertToNumber(postalCode.getjTextField().getText(),
                                        Integer.class).intValue(),
                        partType,
                        accessModeTypeTmp,
                        ModelTiersEmployeType.getInstance().getEnum(
                                employeFilter.getjComboBox().getSelectedItem()) });
    }

    /**
     * The photo row panel is shared by the byte[] renderer and the row-height calculation, so
     * every row is tall enough for the largest photo it can draw.
     */
    protected void initializeTable() {
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        getTable().initialize(new TableModelFollowTier(), PanelEditorCellFollowTier.class,
                FollowTier.class, this);
        // Any column whose model class is byte[] is drawn as a photo.
        getTable().setDefaultRenderer(byte[].class,
                new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    public PanelCoreInterfaceEnum[] getSelect() {
        // A new array of 26 panel identifiers is built on each call, so callers may alter it
        // without affecting later calls.
        return new PanelCoreInterfaceEnum[] { PanelHomeEnum.PanelHomeContact,
                PanelHomeEnum.PanelHomeFollowContact, PanelHomeEnum.PanelHomeBankingCoordinate,
                PanelHomeEnum.PanelHomeFollowBankAccount,
                PanelHomeEnum.PanelHomeBankAccount,
                PanelHomeEnum.PanelHomeFollowBankingCoordinate,
                PanelHomeEnum.PanelHomeFollowExpenditure,
                PanelHomeEnum.PanelHomeFollowExpenditureDetail,
                PanelHomeEnum.PanelHomeFollowExpenditureExpirie,
                PanelHomeEnum.PanelHomeExpenditure1,
                PanelHomeEnum.PanelHomeTaxe1, PanelHomeEnum.PanelHomeIncome1,
                PanelHomeEnum.PanelHomeFollowTaxe, PanelHomeEnum.PanelHomeFollowTaxeDetail,
                PanelHomeEnum.PanelHomeFollowTaxeExpirie, PanelHomeEnum.PanelHomeFollowIncome,
                PanelHomeEnum.PanelHomeFollowIncomeDetail,
                PanelHomeEnum.PanelHomeFollowIncomeExpirie,
                PanelHomeEnum.PanelHomeFollowGuarantee,
                PanelHomeEnum.PanelHomeTreasury,
                PanelHomeEnum.PanelHomeFollowItem, PanelHomeEnum.PanelHomeShoppingList,
                PanelHomeEnum.PanelHomeFollowTicket,
                PanelHomeEnum.PanelHomeGuarantee, PanelHomeEnum.PanelHomeCredit,
                PanelHomeEnum.PanelHomeFollowJournalBank };
    }

    /**
     * Only PartType arguments have any effect; any other object, including null, is ignored.
     */
    public void actionFilter(Object object) {
        if (object instanceof PartType) {
            switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                case HOME_EDITION:
                    // The label is taken from the edition's model so that it matches the combo's
                    // items. A changed selection reaches the part-type listener from the
                    // constructor, which reloads the list.
                    partTypeFilter.getjComboBox().setSelectedItem(
                            ModelPartType.getInstance().getString((PartType) object));
                    break;
                default:
                    partTypeFilter.getjComboBox().setSelectedItem(
                            ModelPartTypePro.getInstance().getString((PartType) object));
                    break;
            }
        }
    }

    public int defaultElementCountByPagePosition() {
        // Returns the constant 3 for every instance.
        return 3;
    }

    public String videoUrl() {
        // The bundle key is the lowercased runtime class name, here "panelhomefollowtier"; a
        // subclass would look up its own name instead.
        return MessageFactory.getMessageService().getBundleUrlVideo(
                getClass().getSimpleName().toLowerCase());
    }

    public void setPanelShowing(boolean showing) {
        // After the parent handles visibility, the access-mode title blinks or stops blinking to
        // follow the core factory flag. It is re-checked on each call.
        super.setPanelShowing(showing);
        if (PanelCoreFactory.getInstance().blinkSeeData()) {
            accessModeType.startBlinkButtonTitle();
        } else {
            accessModeType.stopBlinkButtonTitle();
        }
    }

    /**
     * Always returns true, whatever FollowTier is being deleted.
     */
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
