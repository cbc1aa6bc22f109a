/*
 * Deep-copies JSON objects, maps, JSON arrays, collections and Java arrays into org.json
 * containers whose leaves are JSONObject.NULL, boxed numbers or characters, strings, or 1/0 in
 * place of booleans. Each coordinate overload builds or copies its container and sends every
 * element through wrap. wrap picks the overload for nested containers and converts leaves, so
 * nesting of any depth is walked recursively. The JSONObject and JSONArray overloads return null
 * if a JSONException occurs while copying.
 */
package jp.co.sysalia.mscore.event.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//
// not all objects on Java are supported by javascript
// this class intend to convert objects to JSON values carefully.
//

public class EventParameterCoordinator
{
    //
    // convert
    //

    public static JSONObject coordinate(JSONObject jsonObject)
    {
        JSONObject coordinated = null;

        try {
            // Copying through toString means the caller's object is never modified by the put
            // calls below.
            coordinated = new JSONObject(jsonObject.toString());
            Iterator<String> keys = coordinated.keys();

            while(keys.hasNext()) {
                String key = keys.next();
                Object object = coordinated.get(key);
                coordinated.put(key, wrap(object));
            }

        } catch(JSONException e) {
            coordinated = null;
        }

        return coordinated;
    }



    public static JSONObject coordinate(Map<?, ?> map)
    {
        JSONObject coordinated = null;

        try {
            coordinated = new JSONObject();
            Iterator<?> keys = map.entrySet().iterator();

            while(keys.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) keys.next();
                // Keys are stringified, so an Integer key 5 becomes "5" and two keys with the same
                // text collapse into one entry.
                String key = entry.getKey().toString();
                Object value = entry.getValue();
                coordinated.put(key, wrap(value));
            }

        } catch(JSONException e) {
            coordinated = null;
        }

        return coordinated;
    }



    public static JSONArray coordinate(JSONArray jsonArray)
    {
        JSONArray coordinated = null;

        try {
            coordinated = new JSONArray(jsonArray.toString());
            int count = coordinated.length();
            for(int i=0; i<count; i++){
                Object object = coordinated.get(i);
                coordinated.put(i, wrap(object));
            }

        } catch(JSONException e) {
            coordinated = null;
        }

        return coordinated;
    }



    public static JSONArray coordinate(Collection<?> collection)
    {
        // Unlike the other container overloads this one never returns null, since
        // JSONArray.put(Object) throws no checked exception.
        JSONArray coordinated = new JSONArray();
        Iterator iterator = collection.iterator();

        while( iterator.hasNext() ){
            Object object = iterator.next();
            coordinated.put(wrap(object));
        }

        return coordinated;
    }




    /**
     * Private and reached only from wrap after the isArray check, so the null branch does not
     * arise there.
     */
    private static JSONArray coordinate(Object array)
    {
        JSONArray coordinated = null;

        if (!array.getClass().isArray()) {
            return null;
        }

        coordinated = new JSONArray();
        // Reflection handles primitive arrays too: int[]{1, 2} becomes [1,2] with boxed Integer
        // elements.
        int length = Array.getLength(array);

        for (int i = 0; i < length; ++i){
            coordinated.put(wrap(Array.get(array, i)));
        }

        return coordinated;
    }







    //
    // convert
    //

    public static int coordinate(boolean value)
    {
        // Booleans become numbers: true gives 1 and false gives 0.
        if( value ){
            return 1;
        }else{
            return 0;
        }
    }


    //
    // private
    //

    private static Object wrap(Object o)
    {
        Object coordinated = null;

        if( o == null ){
            coordinated = JSONObject.NULL;

        }else if( o.equals(JSONObject.NULL) ){
            coordinated = JSONObject.NULL;

        }else if( o instanceof JSONObject ) {
            coordinated = coordinate((JSONObject)o);

        }else if( o instanceof Map ) {
            coordinated = coordinate((Map)o);

        }else if( o instanceof JSONArray ) {
            coordinated = coordinate((JSONArray)o);

        }else if( o instanceof Collection ) {
            coordinated = coordinate((Collection)o);

        }else if( o.getClass().isArray() ) {
            coordinated = coordinate(o);

        }else if( o instanceof Boolean ) {
            boolean b = ((Boolean) o).booleanValue();
            coordinated = coordinate(b);

        }else if( isWrapperType(o) ){
            coordinated = o;

        }else{
            // Any other type, for example a Date or a custom object, is replaced by its toString
            // text.
            coordinated = o.toString();
        }

        return coordinated;
    }



    private static boolean isWrapperType(Object o)
    {
        return
                (o instanceof Boolean) ||
                        (o instanceof Byte) ||
                        (o instanceof Character) ||
                        (o instanceof Short) ||
                        (o instanceof Integer) ||
                        (o instanceof Long) ||
                        (o instanceof Float) ||
                        (o instanceof Double);
    }

}
