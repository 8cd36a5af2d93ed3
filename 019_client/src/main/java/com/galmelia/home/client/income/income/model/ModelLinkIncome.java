/*
 * Maps the three income entry panels to their link label keys through one shared instance.
 */
package com.galmelia.home.client.income.income.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.client.PanelHomeEnum;

public class ModelLinkIncome extends AbstractModel<PanelHomeEnum> {

    private static ModelLinkIncome modelLink = new ModelLinkIncome();

    public static ModelLinkIncome getInstance() {
        return modelLink;
    }

    public ModelLinkIncome() {
        // Unlike the type models, the first argument is a real entry, PanelHomeIncome1, which is
        // also the first listed link, not an EMPTY value.
        super(
                PanelHomeEnum.PanelHomeIncome1,
                new ModelType[]{
                    new ModelType(PanelHomeEnum.PanelHomeIncome1, "income.informations"),
                    new ModelType(PanelHomeEnum.PanelHomeIncome2, "income.details"),
                    new ModelType(PanelHomeEnum.PanelHomeIncome3, "income.expiries")});
    }
}
