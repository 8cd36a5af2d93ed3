/*
 * Pairs a non-null message key with named string arguments and builds them up by chained calls.
 * Arguments are named either by the fixed ArgsType constants or by free strings wrapped in
 * ArgsTypeName. Equality and hashing use the key alone, so keys that differ only in their
 * arguments are equal.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("serial")
public class MessageKey implements Serializable {
    private final String key;
    /**
     * The map passed to the constructor is stored as given, not copied, so appendArgs writes into
     * the caller's map.
     */
    private final Map<ArgsTypeInterface, String> args;

    public static enum ArgsType implements ArgsTypeInterface {
        MIN("min"),
        MAX("max"),
        VALUE("value"),
        INTEGER("integer"),
        FRACTION("fraction"),
        REGEXP("regexp"),
        DATE("date");

        private final String name;

        ArgsType(final String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return this.name;
        }
    }

    public static interface ArgsTypeInterface {
        String getName();
    }

    public MessageKey(final String key) {
        this(key, null);
    }

    /**
     * A null key throws IllegalStateException. A null args map becomes an empty HashMap, so the
     * appendArgs methods can always put.
     */
    public MessageKey(final String key, final Map<ArgsTypeInterface, String> args) {
        if (key == null) {
            throw new IllegalStateException("key doesn't be null!");
        }
        this.key = key;
        if (args == null) {
            this.args = new HashMap<>(0);
        } else {
            this.args = args;
        }
    }

    /**
     * Putting the same type again replaces its earlier value.
     */
    public MessageKey appendArgs(final ArgsTypeInterface argsType, final String value) {
        this.args.put(argsType, value);
        return this;
    }

    /**
     * Names are matched by ArgsTypeName.equals, so ("min","1") then ("min","2") leaves "2". Still,
     * ArgsType.MIN and the string "min" stay separate entries, because ArgsTypeName equals only
     * another ArgsTypeName.
     */
    public MessageKey appendArgs(final String argsTypeName, final String value) {
        this.args.put(new ArgsTypeName(argsTypeName), value);
        return this;
    }

    /** An argument named by the caller: serializable, and equal to another of the same name. */
    private static final class ArgsTypeName implements ArgsTypeInterface, Serializable {
        private final String name;

        ArgsTypeName(final String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ArgsTypeName && Objects.equals(this.name, ((ArgsTypeName) obj).name);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(this.name);
        }
    }

    public Map<ArgsTypeInterface, String> getArgs() {
        return this.args;
    }

    public String getKey() {
        return this.key;

    }

    @Override
    public boolean equals(Object obj) {
        // A plain String equal to the key also counts as equal. Arguments are never compared, and
        // any other type falls back to identity.
        if (obj instanceof String) {
            return this.key.equals(obj);
        } else if (obj instanceof MessageKey) {
            return this.key.equals(((MessageKey) obj).key);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return this.key + " : " + this.args;
    }

}
