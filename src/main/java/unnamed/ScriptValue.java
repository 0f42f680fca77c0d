/*
 * Interface for values in a small script evaluator: conversion to number, string and boolean,
 * resolution, iteration and named method invocation. Shared constants give single instances for
 * undefined, null, the two booleans, the empty string and the control signals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {

    /**
     * These shared instances are created when the interface is first used, so each one is a single
     * object that all implementations share.
     */
    public static final PinnedItem UNDEFINED = new PinnedItem();
    public static final NullValue NULL = new NullValue();
    /**
     * `continue`, `break` and `return` are values labeled with their keyword, not ordinary data.
     */
    public static final ControlValue CONTINUE = new ControlValue("continue");
    public static final ControlValue BREAK = new ControlValue("break");
    public static final ControlValue RETURN = new ControlValue("return");
    public static final BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
    public static final BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
    public static final PackageName EMPTY_STRING = new PackageName("");

    public Double asNumber();
    public String asString();
    public Boolean asBoolean();
    public ScriptValue resolve();
    public Iterator iterator2();
    public ScriptValue invoke(String name, ViewHolder holder, ArrayList arguments);
}
