package com.att.aft.discovery.client.search;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentLinkedQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentMap;

/**
 * This helper provides support for the proximity-based endpoint
 * reference iterator.
 * 
 */
class ProximityAide
{  
   /**
    * In kilometres, the same unit calculateDistance returns. Used as the outermost band edge.
    */
   public static final double CALCULATED_DISTANCE_MAX = 20000.0d;
   public static final double DEGREES_TO_RADIANS = Math.PI / 180.0d;   
   public static final double EARTH_RADIUS_IN_KILOMETERS = 6373.0d;
   
   /**
    * Client position in radians. initialize() replaces it; these starting values apply only if
    * initialize() is never called.
    */
   private static double CLIENT_LATITUDE_RADIANS = 0.6736970912698113d;
   private static double CLIENT_LONGITUDE_RADIANS = -1.5742869852988852d;
   
   public static final double DISTANCE_BANDS_DEFAULT[] = {
      0.1d, 500.0d, 5000.0d, ProximityAide.CALCULATED_DISTANCE_MAX
   };
   /**
    * Stays null until initialize() runs. The iterator constructor reads its length, so it throws
    * NullPointerException if created earlier.
    */
   public static double DISTANCE_BANDS[] = null;
   
   /**
    * Zero until initialize() runs. At zero, every insert immediately evicts one entry.
    */
   private static int DISTANCE_CACHE_SIZE;
   
   /**
    * Records the order in which keys were inserted so the oldest can be evicted first. distanceMap
    * holds the cached values.
    */
   private static final ConcurrentLinkedQueue distanceQueue =
      new ConcurrentLinkedQueue();
   
   private static final ConcurrentMap distanceMap =
      new ConcurrentHashMap();
   
   private ProximityAide ( ) { }   

   /**
    * Calculates the distance to the target endpoint from the
    * client based upon their latitudes and longitudes.
    * 
    * @param lat
    *          - Latitude of target endpoint
    * @param lng
    *          - Longitude of target endpoint
    * @return The calculated distance
    */
   private static double calculateDistance (double lat, double lng)
   {
      // Haversine formula: a is the squared half-chord between the points and c is their angular
      // distance in radians. For example, two points 1 degree apart on the equator give c =
      // 0.01745 and a distance of about 111.2 km.
      double curLatRad = lat * ProximityAide.DEGREES_TO_RADIANS;
      double curLngRad = lng * ProximityAide.DEGREES_TO_RADIANS;
      double distLat = curLatRad - ProximityAide.CLIENT_LATITUDE_RADIANS;
      double distLng = curLngRad - ProximityAide.CLIENT_LONGITUDE_RADIANS;
      double a = Math.pow(Math.sin(distLat / 2.0d), 2.0d) +
                    Math.cos(ProximityAide.CLIENT_LATITUDE_RADIANS) *
                    Math.cos(curLatRad) * 
                    Math.pow(Math.sin(distLng / 2.0d), 2.0d);
      double c = 2.0d * Math.atan2(Math.sqrt(a), Math.sqrt(1.0d - a));
      return (ProximityAide.EARTH_RADIUS_IN_KILOMETERS * c);
   }
   
   /**
    * Combines latitude and longitude values into a single key for the
    * distance caching map.
    * 
    * @param lat
    *          - Latitude
    * @param lng
    *          - Longitude
    * @return A key for use in the caching map
    */
   private static String getDistanceKey (double lat, double lng)
   {
      // Truncates toward zero at three decimals, so nearby coordinates share one entry. For
      // example, 12.3456, -45.6789 becomes "12.345,-45.678"; the sign comes from the coordinate
      // itself, so -0.5 and 0.5 differ.
      StringBuffer key = new StringBuffer(32);
      long latWhole = (long) lat;
      long latDec = ((long) (lat * 1000)) % 1000;
      key.append(lat < 0 ? "-" : "").append(latWhole < 0 ? -latWhole : latWhole).append('.').append(
         latDec < 0 ? -latDec: latDec).append(',');
      long lngWhole = (long) lng;
      long lngDec = ((long) (lng * 1000)) % 1000;
      key.append(lng < 0 ? "-" : "").append(lngWhole < 0 ? -lngWhole : lngWhole).append('.').append(
         lngDec < 0 ? -lngDec : lngDec);
      return key.toString();
   }
   
   /**
    * Returns the distance to the target endpoint, if already calculated,
    * from the cache; otherwise calculates it, caches it, and returns it.
    * 
    * @param lat
    *          - Latitude of target endpoint
    * @param lng
    *          - Longitude of target endpoint
    * @return The distance to the target endpoint
    */
   public static double getDistanceTo (double lat, double lng)
   {      
      double distance = -1.0d;
      String key = getDistanceKey(lat, lng);
      // On a miss the distance is computed and cached; on a hit the stored Double is unboxed.
      Object dist = distanceMap.get(key);      
      if (dist == null)
      {                  
         distance = calculateDistance(lat, lng);
         setDistanceTo(lat, lng, distance);
      }
      else
      {
         distance = ((Double) dist).doubleValue();
      }      
      return distance;
   }
   
   /**
    * Initializes the latitude and longitude of the client and the
    * distance bands to which targets are assigned and that are used
    * for proximity-based searching.
    * 
    * @param lat
    *          - Client latitude
    * @param lng
    *          - Client longitude
    * @param cacheSize
    *          - distance cache size
    * @param distanceBands[]  
    *          - bandings by proximity
    * @param omitMaxBand
    *          - Omit maximum upper limit band
    */
   static void initialize (double lat, double lng, int cacheSize, double distanceBands[],
      boolean omitMaxBand)
   { 
      // Converted to radians once here so that calculateDistance does not repeat the conversion.
      ProximityAide.CLIENT_LATITUDE_RADIANS = lat * ProximityAide.DEGREES_TO_RADIANS;
      ProximityAide.CLIENT_LONGITUDE_RADIANS = lng * ProximityAide.DEGREES_TO_RADIANS;   
      ProximityAide.DISTANCE_CACHE_SIZE = cacheSize;
      // The array must be non-empty and ascending. An empty array throws
      // ArrayIndexOutOfBoundsException at the last-element read. It is copied, so later changes to
      // the caller's array have no effect.
      if (distanceBands != null) {
         int length = distanceBands.length;
         if (distanceBands[length - 1] >= ProximityAide.CALCULATED_DISTANCE_MAX ||
            (omitMaxBand)) {
            ProximityAide.DISTANCE_BANDS = new double[length];
            System.arraycopy(distanceBands, 0, ProximityAide.DISTANCE_BANDS,
               0, length); 
         }
         else {
            // Appends the outer edge when it is missing and not omitted. For example, {10, 100}
            // becomes {10, 100, 20000}.
            ProximityAide.DISTANCE_BANDS = new double[length + 1];
            System.arraycopy(distanceBands, 0, ProximityAide.DISTANCE_BANDS,
               0, length);
            ProximityAide.DISTANCE_BANDS[length] =
               ProximityAide.CALCULATED_DISTANCE_MAX;
         }
      }
      else {
         // Shares the default array itself rather than a copy.
         ProximityAide.DISTANCE_BANDS = ProximityAide.DISTANCE_BANDS_DEFAULT;
      }
   }
   
   /**
    * Caches a target endpoint's distance using a combination its
    * latitude and longitude as a key.  If the cache is full, the
    * oldest entry is removed from the cache.
    * 
    * @param lat
    *          - Latitude of target endpoint
    * @param lng
    *          - Longitude of target endpoint          
    * @param dist
    *          - Distance to the endpoint
    */
   private static void setDistanceTo (double lat, double lng, double dist)
   {
      String key = getDistanceKey(lat, lng);
      distanceMap.put(key, new Double(dist));
      // The map entry is written before the key is queued, and each insert evicts at most one
      // entry, the oldest queued key.
      distanceQueue.add(key);
      int size = distanceQueue.size();     
      if (size > ProximityAide.DISTANCE_CACHE_SIZE)
      {
         synchronized (distanceQueue)
         {
            if (size > 0)
            {             
               String keyToDel = (String) distanceQueue.remove();
               distanceMap.remove(keyToDel);
            }
         }     
      }
   }
}
