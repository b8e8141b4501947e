package com.att.aft.discovery.client.search;

/**
 * Class definition of a data context range.  Used to filter service names by
 * a single data context marker.
 * <pre>
 * 
 * </pre>
 *
 */
public class DataContextRange
{
    /**
     * All fields are final and set only in the constructor, so a range never changes after
     * creation. Values are stored as given, including null; the bounds are kept as strings, not
     * numbers.
     */
    private final String    lowerBound;
    private final String    rangeIdentifier;
    private final String    upperBound;

    /**
     * Instantiate from a tdisd context rule definition.
     *
     * @param lowerBound      "LB" value from response.
     * @param upperBound      "UB" value from response.
     * @param rangeIdentifier "RI" value from response.
     */
    public DataContextRange(String lowerBound, String upperBound,
                            String rangeIdentifier)
    {
        super();

        this.lowerBound      = lowerBound;
        this.upperBound      = upperBound;
        this.rangeIdentifier = rangeIdentifier;
    }

    /**
     * @return lowerBound field
     */
    public String getLowerBound()
    {
        return lowerBound;
    }

    /**
     * @return the rangeIdentifier field value
     */
    public String getRangeIdentifier()
    {
        return rangeIdentifier;
    }

    /**
     * @return the upperBound field
     */
    public String getUpperBound()
    {
        return upperBound;
    }
}
