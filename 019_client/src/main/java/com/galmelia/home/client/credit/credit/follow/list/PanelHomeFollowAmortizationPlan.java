/*
 * Shows the amortization plan of a single credit as a follow-up list, computing the rows on the
 * client from the credit's fields rather than loading them. setCredit stores the credit and
 * refreshes the list. getList then rebuilds the whole plan from that stored credit on each call.
 * The table model is chosen by the running edition, and the panel has no filters and nothing to
 * reset.
 */
package com.galmelia.home.client.credit.credit.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.credit.credit.follow.table.PanelEditorCellFollowAmortizationPlan;
import com.galmelia.home.client.credit.credit.follow.table.TableModelFollowAmortizationPlan;
import com.galmelia.home.client.credit.credit.follow.table.TableModelFollowAmortizationPlanSarlEdition;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.service.credit.ToolsCredit;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Amortization plan of the credit being entered, generated on the client
 */
public class PanelHomeFollowAmortizationPlan extends PanelCoreFollow<FollowAmortizationPlan> {

    /**
     * Set only through setCredit; while it is null the list comes back empty.
     */
    private Credit credit;

    public PanelHomeFollowAmortizationPlan() {
        super(PanelHomeEnum.PanelHomeFollowAmortizationPlan);
        // No filter components are passed, so the panel holds just the table.
        init(null, new PanelCoreGridBagLayout[]{});
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
        // Refreshes at once so the shown plan matches the credit just given.
        updateList();
    }

    @Override
    public void reset() {
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("amortization.plan");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeCredit;
    }

    @Override
    public String getTitleSecondLink() {
        return MessageFactory.getMessageService().getBundleStructure("credit");
    }

    @Override
    protected List<FollowAmortizationPlan> getList(Paginator paginator) throws ErrorException {
        // Guards the time before any credit is set. The paginator is not used here, so the whole
        // plan comes back in one list.
        if (credit == null) {
            return new ArrayList<FollowAmortizationPlan>();
        }
        Long idTiers = null;
        // A credit without tiers passes a null tiers id to the generator.
        if (credit.getTiers() != null) {
            idTiers = credit.getTiers().getId();
        }
        // The first argument is passed as null. Every other value is read straight from the stored
        // credit, so a change to the credit shows only after the next refresh.
        return ToolsCredit.getInstance().generateFollowAmortizationPlan(null, credit.getId(), idTiers, credit.getCreditObject(),
                credit.getDateFrom(), credit.getAmount(), credit.getDuration(), credit.getDurationType(), credit.getPrimeOther(),
                credit.getPrimeInsurance(), credit.getInterest(), credit.getInsurance());
    }

    @Override
    protected void initializeTable() {
        // The SARL edition gets its own table model; every other edition uses the default one.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                getTable().initialize(new TableModelFollowAmortizationPlanSarlEdition(), PanelEditorCellFollowAmortizationPlan.class, FollowAmortizationPlan.class, this);
                break;
            default:
                getTable().initialize(new TableModelFollowAmortizationPlan(), PanelEditorCellFollowAmortizationPlan.class, FollowAmortizationPlan.class, this);
                break;
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{};
    }
}
