/*
 * Supplies the item format choices for the client. One shared instance pairs every FormatType
 * constant with a message key and hands the pairs to AbstractModel in the constructor. The base
 * model calls back getStringType to turn a key into display text from the item_format message
 * bundle.
 */
package com.galmelia.home.client.item.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.item.model.FormatType;

public class ModelFormatType extends AbstractModel<FormatType> {
	
	/**
	 * Created eagerly when the class loads and returned by getInstance. The constructor stays
	 * public, so other instances can still be built separately.
	 */
	private static ModelFormatType modelLink = new ModelFormatType();
	
	public static ModelFormatType getInstance(){
		return modelLink;
	}
	
	public ModelFormatType() {
		// EMPTY is passed to the base model apart from the list. The list has 38 entries: UNIT is
		// paired with format.0 and each FORMAT_n with format.n, so FORMAT_12 maps to format.12.
		super(
				FormatType.EMPTY,
				new ModelType[]{
						new ModelType(FormatType.UNIT,"format.0"),
						new ModelType(FormatType.FORMAT_1,"format.1"),
						new ModelType(FormatType.FORMAT_2,"format.2"),
						new ModelType(FormatType.FORMAT_3,"format.3"),
						new ModelType(FormatType.FORMAT_4,"format.4"),
						new ModelType(FormatType.FORMAT_5,"format.5"),
						new ModelType(FormatType.FORMAT_6,"format.6"),
						new ModelType(FormatType.FORMAT_7,"format.7"),
						new ModelType(FormatType.FORMAT_8,"format.8"),
						new ModelType(FormatType.FORMAT_9,"format.9"),
						new ModelType(FormatType.FORMAT_10,"format.10"),
						new ModelType(FormatType.FORMAT_11,"format.11"),
						new ModelType(FormatType.FORMAT_12,"format.12"),
						new ModelType(FormatType.FORMAT_13,"format.13"),
						new ModelType(FormatType.FORMAT_14,"format.14"),
						new ModelType(FormatType.FORMAT_15,"format.15"),
						new ModelType(FormatType.FORMAT_16,"format.16"),
						new ModelType(FormatType.FORMAT_17,"format.17"),
						new ModelType(FormatType.FORMAT_18,"format.18"),
						new ModelType(FormatType.FORMAT_19,"format.19"),
						new ModelType(FormatType.FORMAT_20,"format.20"),
						new ModelType(FormatType.FORMAT_21,"format.21"),
						new ModelType(FormatType.FORMAT_22,"format.22"),
						new ModelType(FormatType.FORMAT_23,"format.23"),
						new ModelType(FormatType.FORMAT_24,"format.24"),
						new ModelType(FormatType.FORMAT_25,"format.25"),
						new ModelType(FormatType.FORMAT_26,"format.26"),
						new ModelType(FormatType.FORMAT_27,"format.27"),
						new ModelType(FormatType.FORMAT_28,"format.28"),
						new ModelType(FormatType.FORMAT_29,"format.29"),
						new ModelType(FormatType.FORMAT_30,"format.30"),
						new ModelType(FormatType.FORMAT_31,"format.31"),
						new ModelType(FormatType.FORMAT_32,"format.32"),
						new ModelType(FormatType.FORMAT_33,"format.33"),
						new ModelType(FormatType.FORMAT_34,"format.34"),
						new ModelType(FormatType.FORMAT_35,"format.35"),
						new ModelType(FormatType.FORMAT_36,"format.36"),
						new ModelType(FormatType.FORMAT_37,"format.37")
				});
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.abstractmodel.AbstractModel#getStringType(com.galmelia.core.client.abstractmodel.ModelType)
	 */
	@Override
	protected String getStringType(ModelType modelType) {
		// Looks up the label in the item_format bundle, using the ModelType's string as the key.
		// For the FORMAT_3 entry that key was built as format.3.
		return MessageFactory.getMessageService().getValue("item_format",modelType.getStringType());
	}
}
