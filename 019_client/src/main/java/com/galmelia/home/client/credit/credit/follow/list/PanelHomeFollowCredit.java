/*
 * Lists the user's credits as a paginated follow-up, with a text filter on the credit object, a
 * period filter, a total line, and removal of single credits. getList sends the filter text and
 * the period to the follow-credit service. calculateAmounts copies the credit total the service
 * returns into the one amount slot, and reset clears both filters. Links lead back to the menu and
 * the credit menu, and the third link opens the credit entry panel to add a credit.
 */
package com.galmelia.home.client.credit.credit.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.credit.credit.follow.table.PanelEditorCellFollowCredit;
import com.galmelia.home.client.credit.credit.follow.table.TableModelFollowCredit;
import com.galmelia.home.client.credit.credit.follow.table.TableModelFollowCreditSarlEdition;
import com.galmelia.home.client.service.credit.CreditFactory;
import com.galmelia.home.entity.credit.AmountCredit;
import com.galmelia.home.entity.credit.FollowCredit;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.List;

public class PanelHomeFollowCredit extends PanelCoreFollow<FollowCredit> {

    /**
     * Filter on the credit object; its text becomes the first search criterion.
     */
    private PanelCoreFilterTextField creditObject;

    public PanelHomeFollowCredit() {
        super(PanelHomeEnum.PanelHomeFollowCredit, true);
        // Built before init so it can be placed in the filter row that init receives.
        creditObject = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("object"));
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(creditObject)});
    }

    @Override
    public String[] getTitleAmounts() {
        // A single title, which is why calculateAmounts fills only slot 0.
        return new String[]{MessageFactory.getMessageService().getBundleStructure("total")};
    }

    @Override
    public void reset() {
        // The filter and the base follow-up state are cleared between setLoad(true) and
        // setLoad(false). The period panel is reset only after the flag is cleared.
        super.setLoad(true);
        creditObject.reset();
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowCredit).reset();
    }

    @Override
    protected void persistRemoveObject(FollowCredit followCredit) {
        try {
            // An ErrorException is shown under "error.remove" and not rethrown.
            CreditFactory.getFollowCreditService().remove(followCredit);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowCredit.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.credits");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeCreditMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.credit");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeCredit;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("credit");
    }

    @Override
    protected List<FollowCredit> getList(Paginator paginator) throws ErrorException {
        // Criteria are passed by position: index 0 is the filter text and index 1 is the selected
        // period, together with the paginator.
        return CreditFactory.getFollowCreditService().search(paginator, new Object[]{
                    creditObject.getjTextField().getText(),
                    super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowCredit).getPeriod()});
    }

    @Override
    protected void calculateAmounts(PaginableList<FollowCredit> list) {
        // Only an AmountCredit carries the credit total; with any other amount type the total line
        // is left untouched.
        if (list.getAmount() instanceof AmountCredit) {
            AmountCredit amountCredit = (AmountCredit) list.getAmount();
            super.setAmount(0, amountCredit.getCredit(), null);
        }
    }

    @Override
    protected void initializeTable() {
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                getTable().initialize(new TableModelFollowCreditSarlEdition(), PanelEditorCellFollowCredit.class, FollowCredit.class, this);
                break;
            default:
                getTable().initialize(new TableModelFollowCredit(), PanelEditorCellFollowCredit.class, FollowCredit.class, this);
                break;
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public String videoUrl() {
        // The video key is the lower-cased simple class name, here "panelhomefollowcredit".
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
