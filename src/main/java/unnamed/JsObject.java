/*
 * Script object value backed by a HashMap of named properties: set stores or removes, get falls
 * back to ScriptValue.UNDEFINED, and equality and hash code come from the map alone. Conversions
 * follow JavaScript object rules: always truthy, NaN as a number and "[object Object]" as a
 * string. resolve builds a new object whose non-reference values are resolved, iteration walks the
 * property keys through StringNameIterator, and invoke answers toString itself and hands every
 * other method to StringUtils.invokeMember.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsObject implements ScriptValue, JsReference
{
    public final HashMap<String, ScriptValue> properties = new HashMap<>();

    @Override
    public final Boolean asBoolean()
    {
        return true;
    }

    @Override
    public final Double asNumber()
    {
        return Double.NaN;
    }

    @Override
    public final String asString()
    {
        return "[object Object]";
    }

    @Override
    public final boolean equals(Object object)
    {
        if(this == object)
            return true;
        if(!(object instanceof JsObject))
            return false;

        final JsObject object1 = (JsObject) object;
        return this.properties.equals(object1.properties);
    }

    @Override
    public final void set( final String key, final ScriptValue value )
    {
        // A null value deletes the key, so set never stores null.
        if( value != null )
            properties.put(key, value);
        else
            properties.remove(key);
    }

    @Override
    public final ScriptValue get( final String key )
    {
        // Absent keys give UNDEFINED rather than null; has tells an absent key from one that holds
        // UNDEFINED.
        if(properties.containsKey(key))
            return properties.get(key);

        return ScriptValue.UNDEFINED;
    }

    @Override
    public final boolean has( final String key )
    {
        return properties.containsKey(key);
    }

    @Override
    public final int hashCode()
    {
        return properties.hashCode();
    }

    @Override
    public ScriptValue invoke(final String method, final MultiTask2 context, final ArrayList<ScriptValue> args)
    {
		// Only "toString" is answered here, with the text form below wrapped in a PackageName.
		if("toString".equals(method))
			return new PackageName(toString());

		return StringUtils.invokeMember(this, new PackageName(method), context, args);

    }

    @Override
    public final ScriptValue resolve()
    {
        JsObject result = new JsObject();

        for(Map.Entry<String, ScriptValue> prop : this.properties.entrySet())
        {
            // References, nested JsObjects among them, are copied as the same object, so shared
            // objects stay shared in the result; other values are replaced by what their resolve
            // returns.
            if(prop.getValue() instanceof JsReference)
            {
                result.properties.put(prop.getKey(), prop.getValue());
            }
            else
            {
                result.properties.put(prop.getKey(), prop.getValue().resolve());
            }
        }

        return result;
    }

    @Override
    public final Iterator<ScriptValue> iterator()
    {
        Iterator<String> iterator = this.properties.keySet().iterator();
        return new StringNameIterator(iterator);
    }

    @Override
	public final String toString()
    {
        StringBuilder result = new StringBuilder("{");
        if( !properties.isEmpty())
        {
            for( String prop : properties.keySet() )
            {
                // Order follows HashMap iteration, so key order is not fixed.
                result.append(String.format("%s: %s,", prop, properties.get(prop)));
            }
            // Drops the comma after the last entry: keys a and b whose values print as 1 and 2
            // give {a: 1,b: 2}; an empty map skips this and gives {}.
            result.deleteCharAt(result.lastIndexOf(","));
        }
        result.append("}");
        return result.toString();
    }
}
