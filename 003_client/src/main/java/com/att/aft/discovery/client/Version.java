package com.att.aft.discovery.client;

/**
 * This class is used to set the AFT Discovery client API version string.
 *
 */
public final class Version
{
	/**
	 * To show only the numeric version, invoke this class with this flag-
	 * <code>
	 *    <pre>Version -n</pre>
	 * </code>
	 */
	public static final String NUMERIC_ONLY = "-n";
	
	public static final String jarFileName = "AFT Discovery Client API jar file";
	public static final String majorVersion = "2";
	public static final String minorVersion = "9";
	public static final String releaseDate = "2010/08/23";
	public static final String minimumJvm = "1.4";

	/**
	 * Version  string method.  
	 * 
     * @param args: optional "-n" for numeric version only.
	 */
    public static void main(String[] args)
    {
        StringBuffer    sb = new StringBuffer(32);

        if ((args.length > 0) && args[0].equals(NUMERIC_ONLY))
        {
        	sb.append(majorVersion).append('.').append(minorVersion).append('r');
       		// Reads releaseDate by fixed character positions, so it must keep the yyyy/MM/dd
       		// layout. With major 2, minor 9 and "2010/08/23" this prints "2.9r20100823".
       		sb.append(releaseDate.substring(0,4)).append(releaseDate.substring(5,7)).append(releaseDate.substring(8,10));
        }
        else
        {
	        // The format of the version string is:
	        //     jarFiles.friendlyName minimumJvm major minor date
        	sb.append(jarFileName).append(" for JVMs ");
	        sb.append(minimumJvm).append("+ ");
			// Full form, e.g. "AFT Discovery Client API jar file for JVMs 1.4+  version 2.9
			// 2010/08/23". The "+ " above plus the leading space here give two spaces.
			sb.append(" version ").append(majorVersion).append('.').append(minorVersion).append("  ").append(releaseDate);
        }

        System.out.println(sb.toString());
    }
}
