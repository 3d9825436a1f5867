package draderix.raidscape.util;

import java.util.Locale;

/**
 * Help file name prefixes, tried in order: the locale's language first, then none.
 */
public class cmsg
{
  public static final String[] Lang_Sufix = { Locale.getDefault().getLanguage() + "_", "" };
}
