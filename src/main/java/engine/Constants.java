/*
 * Holds one shared String, initially "native"; it is not final, so any code may reassign it.
 */
package engine;

public class Constants {
    public static String label = "native";
}
