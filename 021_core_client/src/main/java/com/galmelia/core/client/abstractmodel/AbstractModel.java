package com.galmelia.core.client.abstractmodel;

import com.galmelia.core.client.util.message.MessageFactory;

import javax.swing.JComboBox;

/**
 * The values of an enumeration shown in a combo box: the combo box holds their texts, getEnum gives
 * back the value of a text and getString the text of a value.<br>
 * The empty value (a filter for all, or the value not chosen) is shown as an empty text when it is
 * not one of the values.
 */
public abstract class AbstractModel<T> {

    private final T emptyType;
    private ModelType<T>[] modelTypes;

    /**
     * @param emptyType the value of no choice
     * @param modelTypes the values shown
     */
    public AbstractModel(T emptyType, ModelType<T>... modelTypes) {
        this.emptyType = emptyType;
        this.modelTypes = modelTypes;
    }

    protected void setModelTypes(ModelType<T>[] modelTypes) {
        this.modelTypes = modelTypes;
    }

    /**
     * @return the text shown for the value
     */
    protected String getStringType(ModelType<T> modelType) {
        return MessageFactory.getMessageService().getBundleStructure(modelType.getStringType());
    }

    /**
     * Fills the combo box with the texts of the values, the empty text first when the empty value is
     * not one of them.
     */
    public void setComboBox(JComboBox jComboBox) {
        jComboBox.removeAllItems();
        if (getModelType(emptyType) == null) {
            jComboBox.addItem("");
        }
        for (ModelType<T> modelType : modelTypes) {
            jComboBox.addItem(getStringType(modelType));
        }
    }

    /**
     * @return the value of the text selected, the empty value when none matches
     */
    public T getEnum(Object item) {
        if (item != null) {
            for (ModelType<T> modelType : modelTypes) {
                if (item.equals(getStringType(modelType))) {
                    return modelType.getType();
                }
            }
        }
        return emptyType;
    }

    /**
     * @return the text of the value, "" for the empty value or null
     */
    public String getString(T type) {
        ModelType<T> modelType = getModelType(type);
        if (modelType == null) {
            return "";
        }
        return getStringType(modelType);
    }

    private ModelType<T> getModelType(T type) {
        if (type != null) {
            for (ModelType<T> modelType : modelTypes) {
                if (type.equals(modelType.getType())) {
                    return modelType;
                }
            }
        }
        return null;
    }
}
