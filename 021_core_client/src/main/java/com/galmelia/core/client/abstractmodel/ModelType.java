package com.galmelia.core.client.abstractmodel;

/**
 * A value of an enumeration with the structure key of its text.
 */
public class ModelType<T> {

    private final T type;
    private final String stringType;

    public ModelType(T type, String stringType) {
        this.type = type;
        this.stringType = stringType;
    }

    public T getType() {
        return type;
    }

    /**
     * @return the key of the text of the value
     */
    public String getStringType() {
        return stringType;
    }
}
