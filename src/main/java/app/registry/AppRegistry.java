/*
 * Holds one static, publicly settable AppRegistry instance and nothing else.
 */
package app.registry;

public class AppRegistry {
    public static AppRegistry instance;
}
