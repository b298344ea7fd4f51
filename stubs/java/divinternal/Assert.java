// Stand-in for the Yandex Div kit's internal assertions (the library can't be had here): off.
package divinternal;

public final class Assert
{
    public static boolean isEnabled()
    {
        return false;
    }

    public static void fail(String message)
    {
        throw new AssertionError( message );
    }
}
