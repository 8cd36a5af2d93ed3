/*
 * Shared singleton model listing the three tax panels, each with the bundle key for its label.
 * PanelHomeTaxe1 is also passed first to AbstractModel, apart from the list.
 */
package com.galmelia.home.client.taxe.taxe.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.client.PanelHomeEnum;

public class ModelLinkTaxe extends AbstractModel<PanelHomeEnum> {

    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    private static ModelLinkTaxe modelLink = new ModelLinkTaxe();

    public static ModelLinkTaxe getInstance() {
        return modelLink;
    }

    public ModelLinkTaxe() {
        super(
                PanelHomeEnum.PanelHomeTaxe1,
                new ModelType[]{
                    new ModelType(PanelHomeEnum.PanelHomeTaxe1, "taxe.informations"),
                    new ModelType(PanelHomeEnum.PanelHomeTaxe2, "taxe.details"),
                    new ModelType(PanelHomeEnum.PanelHomeTaxe3, "taxe.expiries")});
    }
}
