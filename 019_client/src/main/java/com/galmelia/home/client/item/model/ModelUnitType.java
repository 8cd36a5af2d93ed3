/*
 * Supplies the item unit choices: one shared instance pairs each UnitType constant with a message
 * key and translates keys through the item_unit bundle.
 */
package com.galmelia.home.client.item.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.item.model.UnitType;

public class ModelUnitType extends AbstractModel<UnitType> {

	private static ModelUnitType modelLink = new ModelUnitType();

	public static ModelUnitType getInstance() {
		return modelLink;
	}

	public ModelUnitType() {
		// EMPTY is passed apart from the ten listed units. Each key matches the unit's short form,
		// such as kg for KG and unit for U.
		super(UnitType.EMPTY, new ModelType[] {
				new ModelType(UnitType.U, "unit"),
				new ModelType(UnitType.PIECE, "piece"),
				new ModelType(UnitType.KG, "kg"),
				new ModelType(UnitType.G, "g"),
				new ModelType(UnitType.L, "l"),
				new ModelType(UnitType.CL, "cl"),
				new ModelType(UnitType.ML, "ml"),
				new ModelType(UnitType.M, "m"),
				new ModelType(UnitType.CM, "cm"),
				new ModelType(UnitType.MM, "mm") });
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.abstractmodel.AbstractModel#getStringType(com.galmelia.core.client.abstractmodel.ModelType)
	 */
	@Override
	protected String getStringType(ModelType modelType) {
		// Resolves the stored key, for instance kg, under the item_unit bundle.
		return MessageFactory.getMessageService().getValue("item_unit",modelType.getStringType());
	}
}
