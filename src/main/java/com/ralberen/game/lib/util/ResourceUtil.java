/*
 * Finds resource ids by name at run time in the app's own package, so library code can reach
 * layouts, views and styles without a compiled R class. Most methods call Resources.getIdentifier
 * with a fixed resource type, which returns 0 when nothing matches, and that 0 is passed back
 * unchanged. The styleable and array helpers instead load the generated R$styleable or R$array
 * class by reflection and read a static field. They return null or -1 when that class or field
 * cannot be read.
 */
package com.ralberen.game.lib.util;

import android.content.Context;

public class ResourceUtil {
    public static int getArrayId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "array", context.getPackageName());
    }

    public static int[] getAttrs(Context context, String attrName) {
        try {
            // Builds a name such as "com.example.R$styleable" from the package name, so it only
            // works when the generated R class lives under that package.
            Class rClass = Class.forName(context.getPackageName() + ".R$" + "styleable");
            if (rClass != null) {
                // A styleable entry is a static int array; for a static field the argument to get
                // is ignored.
                return (int[])rClass.getField(attrName).get(rClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Every caught reflection failure is printed and ends here with null.
        return null;
    }

    public static int getColorId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "color", context.getPackageName());
    }

    public static int getDimenId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
    }

    public static int getDrawableId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String resName) {
        // The dialogs use this to find views; a 0 result makes findViewById return null.
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static String[] getStringAttrs(Context context, String attrName) {
        try {
            // Reads the int id from R$array by field name, then resolves it to the string array
            // through Resources.
            Class rClass = Class.forName(context.getPackageName() + ".R$" + "array");
            if (rClass != null) {
                return context.getResources().getStringArray(rClass.getField(attrName).getInt(rClass));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStringId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    public static int getStyleableId(Context context, String resName) {
        try {
            Class rClass = Class.forName(context.getPackageName() + ".R$" + "styleable");
            if (rClass != null) {
                // Reads one styleable index, such as an attribute's position in its array.
                return rClass.getField(resName).getInt(rClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // -1 marks failure, because 0 is a valid styleable index.
        return -1;
    }
}
