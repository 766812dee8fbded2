/*
 * Reads typed values from the object at index x of a JSON array and falls back to a default when
 * the index or key is missing or the value has the wrong type. For text the default is an empty
 * string; for the other types the caller passes it. The string, integer, float and boolean readers
 * log the given message only when both the logger and the message are non-null. The colour reader
 * calls the string reader silently, then parses that text as a JSON array of four channel values.
 */
package data.misc;

import java.awt.Color;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

public class Gamma_Misc
{
    public static String getString(JSONArray csv, int x,String key, Logger log, String errorMSG)
    {
        try
        {
            return csv.getJSONObject(x).getString(key);
        }
        catch (JSONException e)
        {
            if(log != null && errorMSG != null)
            {
                log.error(errorMSG);
            }
            // Failure yields an empty string, never null, so callers test with isEmpty rather than
            // a null check.
            return "";
        }
    }

    public static Integer getInteger(JSONArray csv, int x,String key, int def,Logger log, String errorMSG)
    {
        try
        {
            return csv.getJSONObject(x).getInt(key);
        }
        catch (JSONException e)
        {
            if(log != null && errorMSG != null)
            {
                log.error(errorMSG);
            }
            return def;
        }
    }

    public static float getFloat(JSONArray csv, int x,String key, float def,Logger log, String errorMSG)
    {
        try
        {
            // The JSON number is read as a double and narrowed to float, so very precise values
            // lose digits.
            return (float) csv.getJSONObject(x).getDouble(key);
        }
        catch (JSONException e)
        {
            if(log != null && errorMSG != null)
            {
                log.error(errorMSG);
            }
            return def;
        }
    }




    public static Color getColor(JSONArray csv,int x, String key, Color defaultColor, Logger log)
    {
        // Null logger and message keep the string reader quiet, because this method writes its own
        // message on failure; it calls log without a null check, so callers must pass a logger.
        String s = Gamma_Misc.getString(csv,x,key,null,null);
        try
        {
            if(s == null || s.isEmpty())
            {
                log.error("读取颜色失败 / Failed Loading Color :" + key + " 使用预设值/Use Default Color");
                return defaultColor;
            }
            else
            {
                JSONArray color = null;
                color = new JSONArray(s);
                // The text "[255,128,0,200]" gives red 255, green 128, blue 0, alpha 200. Fewer
                // than four entries makes getInt throw JSONException, which lands in the catch
                // below. Values outside 0–255 make the Color constructor throw
                // IllegalArgumentException, which is not caught here.
                return new Color(color.getInt(0), color.getInt(1), color.getInt(2), color.getInt(3));
            }
        }
        catch (JSONException e)
        {
            log.error("读取颜色失败 / Failed Loading Color :" + key + " 使用预设值/Use Default Color");
            return defaultColor;
        }
    }




    public static Boolean getBoolean(JSONArray csv, int x,String key,boolean def, Logger log, String errorMSG)
    {
        try
        {
            return csv.getJSONObject(x).getBoolean(key);
        }
        catch (JSONException e)
        {
            if(log != null && errorMSG != null)
            {
                log.error(errorMSG);
            }
            return def;
        }
    }


}
