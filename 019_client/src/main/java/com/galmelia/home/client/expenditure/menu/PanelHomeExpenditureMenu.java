/*
 * Builds the expenditure menu screen. It has two titled groups: expenditures with add, set, detail
 * and expirie choices, and guarantees with add and set. Every button's listener asks the main
 * panel from PanelHomeFactory to add the panel named by a PanelHomeEnum value. The constructor
 * attaches all listeners first and then calls init with a grid layout that places both groups. The
 * overridden getters supply the title, the navigation links and a video URL key.
 */
package com.galmelia.home.client.expenditure.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonChoiceMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeExpenditureMenu extends PanelCoreMenu {

    /**
     * The title button is itself a link: it overrides jButtonActionPerformed and opens the
     * expenditure follow-up panel.
     */
    PanelCoreButtonTitleMenu expenditures = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("expenditures"), ImageGalmeliaHomeEnum.EXPENDITURE) {

        public void jButtonActionPerformed(ActionEvent e) {
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowExpenditure);
        }
    };

    /**
     * Some buttons are built at field initialisation and others in the constructor, but every one
     * of them gets its listener before init lays them out.
     */
    PanelCoreButtonChoiceMenu addExpenditure = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);

    PanelCoreButtonChoiceMenu setExpenditure;

    PanelCoreButtonChoiceMenu detail;

    PanelCoreButtonChoiceMenu expirie;

    PanelCoreButtonTitleMenu guarantees = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("guarantees"), ImageGalmeliaHomeEnum.GUARANTEE) {

        public void jButtonActionPerformed(ActionEvent e) {
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowGuarantee);
        }
    };

    PanelCoreButtonChoiceMenu addGuarantee = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);

    PanelCoreButtonChoiceMenu setGuarantee;

    public PanelHomeExpenditureMenu() {
        addExpenditure.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditure1);
            }

        });
        setExpenditure = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
        setExpenditure.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The "set" choice opens the same follow-up panel as the expenditures title
                // button.
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowExpenditure);
            }

        });
        detail = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("detail"), ImageGalmeliaHomeEnum.DETAIL);
        detail.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
            }

        });
        expirie = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("expirie"), ImageGalmeliaHomeEnum.DOLLAR);
        expirie.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
            }

        });
        addGuarantee.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Adding a guarantee opens the guarantee entry panel, while "set" and the
                // guarantees title both open the guarantee follow-up panel.
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeGuarantee);
            }

        });
        setGuarantee = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
        setGuarantee.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowGuarantee);
            }

        });

        // One grid holds two bordered groups: addButton attaches the four expenditure choices
        // under their title, and the two guarantee choices under theirs. The first argument to
        // init is null.
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmp(new Component[]{
                        new PanelCoreGridBagLayout().addCmpBorder(expenditures.addButton(addExpenditure, setExpenditure, detail, expirie)),
                        new PanelCoreGridBagLayout().addCmpBorder(guarantees.addButton(addGuarantee, setGuarantee))})});
    }

    @Override
    public String getTitle() {
        // The title comes from the bundle key "my.expenditures".
        return MessageFactory.getMessageService().getBundleStructure("my.expenditures");
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        // The first navigation link goes to the core menu, and the second goes to the contact
        // follow-up panel, shown with the contact image.
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelHomeEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeFollowContact;
    }

    @Override
    public ImageGalmelia getImageGalmeliaSecondLink() {
        return ImageGalmeliaCoreEnum.CONTACT;
    }

    /**
     * The no-argument init and reset do nothing, because the layout is built once in the
     * constructor.
     */
    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }

    @Override
    public String videoUrl() {
        // The video key is the lower-cased simple class name, here "panelhomeexpendituremenu".
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }
}
