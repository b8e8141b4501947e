package com.att.aft.jms;

/**
 * Holds the build version information.
 *
 */
public final class Version {
  
  /**
   * "jarFileName" is the name of the JAR file that contains this version.
   */
  public static final String jarFileName = "AFT Context Factory";

  /**
   * "minimumJvm" is the minimum JVM for which this version of the code will work.
   */
  public static final String minimumJvm = "1.4";

  /**
   * "majorVersion" is the major version number of the build.
   */
  public static final String majorVersion = "1";

  /**
   * "minorVersion" is the minor version number of the build.
   */
  public static final String minorVersion = "10";

  /**
   * "NUMERIC_ONLY" is a command-line argument that can be passed to {@link #main(String[])} that will make
   * this class display the version number only as a numeric value.
   */
  public static final String NUMERIC_ONLY = "-n";

  /**
   * "releaseDate" is the date that this version was released.
   */
  public static final String releaseDate = "2010/07/12";

  /**
   * Displays the version information.
   * @param argv (optional) specify the "-n" argument to display the revision number only.
   */
  public static void main(String[] argv) {
    StringBuffer sb = new StringBuffer(32);
    // With "-n" this prints major.minor, then 'r', then the release date as yyyyMMdd, for example
    // "1.10r" followed by eight digits.
    if( argv.length > 0 && argv[0].equals(NUMERIC_ONLY) ) {
      sb.append(majorVersion).append('.').append(minorVersion).append('r');
      // These substring positions assume releaseDate has the form yyyy/MM/dd; any other form gives
      // wrong digits or an exception.
      sb.append(releaseDate.substring(0,4))
        .append(releaseDate.substring(5,7))
        .append(releaseDate.substring(8,10));
    } else {
      // Without "-n" this prints a full descriptive line ending in the release date as written.
      sb.append(jarFileName)
        .append(" for JVMs ").append(minimumJvm).append("+ ")
        .append(" version ").append(majorVersion).append('.').append(minorVersion)
        .append("  ")
        .append(releaseDate);
    }
    System.out.println( sb.toString() );
  }

}
