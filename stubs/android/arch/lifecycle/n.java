// Stand-in for the outside lifecycle library's (obfuscated) view model type; only the type is used.
package android.arch.lifecycle;

public class n {
}
