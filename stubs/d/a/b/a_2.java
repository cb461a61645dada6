/*
 * Stand-in for an obfuscated outside class (not to be had); the app only constructs it.
 */
package d.a.b;

public class a_2 {
}
