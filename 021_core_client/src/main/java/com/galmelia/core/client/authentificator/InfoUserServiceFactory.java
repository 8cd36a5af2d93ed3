package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.service.info.InfoService;

/**
 * The informations of the signed-in user (user, expiry of the account, profile), read from the
 * InfoService at sign-in and by refreshInfo.
 */
public class InfoUserServiceFactory {

    private static InfoUserServiceFactory theInfoUserService;
    private Info currentInfo;

    public static InfoUserServiceFactory getInfoUserService() {
        if (theInfoUserService == null) {
            theInfoUserService = new InfoUserServiceFactory();
        }
        return theInfoUserService;
    }

    private InfoService getInfoService() {
        return SrmiFactory.getSrmiServiceFactory().createService(InfoService.class);
    }

    /**
     * @return the informations of the signed-in user, null when nobody is signed in
     */
    public Info getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(Info currentInfo) {
        this.currentInfo = currentInfo;
    }

    /**
     * Reads the informations of the signed-in user again (from the vendor for the expiry) and shows
     * them in the message panel.
     */
    public void refreshInfo() {
        try {
            currentInfo = getInfoService().refresh();
            if (PanelCoreFactory.getInstance() != null && PanelCoreFactory.getInstance().getFrameCoreSwing() != null) {
                PanelCoreFactory.getInstance().getPanelMessage().refreshInfo(currentInfo);
            }
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", InfoUserServiceFactory.class, ex);
        }
    }

    /**
     * @return the currency of the signed-in user, the euro by default
     */
    public CurrencyType getCurrencyType() {
        if (currentInfo != null && currentInfo.getUser() != null && currentInfo.getUser().getCurrencyType() != null) {
            return currentInfo.getUser().getCurrencyType();
        }
        return CurrencyType.EURO;
    }
}
