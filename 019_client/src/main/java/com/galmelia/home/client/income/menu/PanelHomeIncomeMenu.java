/*
 * Builds a menu panel whose title button and four choice buttons each ask the panel held by the
 * PanelHomeFactory singleton to add a home panel named by a PanelHomeEnum value. The title button
 * reacts through its overridden jButtonActionPerformed, while the choice buttons get action
 * listeners in the constructor before init lays everything out in one bordered grid. The remaining
 * overrides supply the title, the two navigation links with the second link's image, and a video
 * URL keyed by class name.
 */
package com.galmelia.home.client.income.menu;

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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeIncomeMenu extends PanelCoreMenu {

    /**
     * Clicking the title button opens the same follow-income panel that setIncome opens; every
     * label in this class comes from a message-bundle key.
     */
    PanelCoreButtonTitleMenu incomes = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("incomes"), ImageGalmeliaHomeEnum.INCOME) {

        public void jButtonActionPerformed(ActionEvent e) {
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowIncome);
        }
    };

    PanelCoreButtonChoiceMenu addIncome = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);

    /**
     * Assigned only in the constructor, so this and the two fields below stay null until it runs.
     */
    PanelCoreButtonChoiceMenu setIncome;

    PanelCoreButtonChoiceMenu detail;

    PanelCoreButtonChoiceMenu expirie;

    public PanelHomeIncomeMenu() {
        addIncome.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeIncome1);
            }

        });
        setIncome = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
        setIncome.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowIncome);
            }

        });
        detail = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("detail"), ImageGalmeliaHomeEnum.DETAIL);
        detail.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowIncomeDetail);
            }

        });
        expirie = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("expirie"), ImageGalmeliaHomeEnum.DOLLAR);
        expirie.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
            }

        });

        // The four choice buttons go to incomes.addButton in this order, and the bordered result
        // is the only layout in the array given to init; this has to come last so every field is
        // assigned and wired.
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(incomes.addButton(addIncome, setIncome, detail, expirie))});
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.incomes");
    }

    @Override
    public PanelCoreEnum getFirstLink() {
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
     * Empty, since the constructor already built the layout through the two-argument init.
     */
    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }

    @Override
    public String videoUrl() {
        // The key is the runtime class's simple name in lower case, for example
        // panelhomeincomemenu here, so renaming the class changes which video URL is found.
        return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
    }
}
