/*
 * Shows the taxes menu and sends each button click to the home panel factory, which opens the
 * matching tax panel. The title comes from the message bundle under "my.taxes". The navigation
 * links point to the core menu and to the contact follow panel. The constructor attaches listeners
 * to four choice buttons and then lays them out under the "taxes" title button in one call to
 * super.init. The menu keeps no state, so init and reset have nothing to do.
 */
package com.galmelia.home.client.taxe.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonChoiceMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeTaxeMenu extends PanelCoreMenu {

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.taxes");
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
    public ImageGalmeliaCoreEnum getImageGalmeliaSecondLink() {
        return ImageGalmeliaCoreEnum.CONTACT;
    }

    // graphique
    PanelCoreButtonTitleMenu taxes = new PanelCoreButtonTitleMenu
            (MessageFactory.getMessageService().getBundleStructure("taxes"), ImageGalmeliaHomeEnum.TAXE) {
        // Clicking the "taxes" title button opens the tax follow panel, the same target as the
        // "set" button.
        @Override
        public void jButtonActionPerformed(ActionEvent e) {
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTaxe);
        }
    };

    /**
     * This button is created in the field initializer, which runs before the constructor body, so
     * it already exists when the constructor attaches its listener.
     */
    PanelCoreButtonChoiceMenu addTaxe = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);

    /**
     * These three buttons stay null until the constructor creates them, so nothing may use them
     * before that point.
     */
    PanelCoreButtonChoiceMenu setTaxe;
    PanelCoreButtonChoiceMenu detail;
    PanelCoreButtonChoiceMenu expirie;

    public PanelHomeTaxeMenu() {
        addTaxe.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // "add" opens the first stage of the tax form, PanelHomeTaxe1, to enter a new tax.
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTaxe1);
            }
        });
        setTaxe = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
        setTaxe.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTaxe);
            }
        });
        detail = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("detail"), ImageGalmeliaHomeEnum.DETAIL);
        detail.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTaxeDetail);
            }
        });
        expirie = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("expirie"), ImageGalmeliaHomeEnum.DOLLAR);
        expirie.getjButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
            }
        });
        // This must come after all four buttons are created. Called earlier, it would pass null
        // for setTaxe, detail and expirie.
        super.init(null, new PanelCoreGridBagLayout().addCmpBorder(taxes.addButton(addTaxe, setTaxe, detail, expirie)));
    }

    // method

    @Override
    public void init() {
    }

    /**
     * The menu holds no entered data, so a reset leaves it unchanged.
     */
    @Override
    public void reset() {
    }

}
