/*
 * Singleton model of the three expenditure panels: informations, details and expiries, each
 * PanelHomeEnum constant paired with a message key. Unlike the type models, its first superclass
 * argument is a real entry, PanelHomeExpenditure1, not an EMPTY value.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.client.PanelHomeEnum;

public class ModelLinkExpenditure extends AbstractModel<PanelHomeEnum> {

    /**
     * Created eagerly at class load and shared through getInstance.
     */
    private static ModelLinkExpenditure modelLink = new ModelLinkExpenditure();

    public static ModelLinkExpenditure getInstance() {
        return modelLink;
    }

    public ModelLinkExpenditure() {
        super(
                PanelHomeEnum.PanelHomeExpenditure1,
                new ModelType[]{
                    new ModelType(PanelHomeEnum.PanelHomeExpenditure1, "expenditure.informations"),
                    new ModelType(PanelHomeEnum.PanelHomeExpenditure2, "expenditure.details"),
                    new ModelType(PanelHomeEnum.PanelHomeExpenditure3, "expenditure.expiries")});
    }
}
