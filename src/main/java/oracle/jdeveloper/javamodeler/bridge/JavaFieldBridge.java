/*
 * Holds constants for aggregation kinds, doc tags, reference kinds and upper bounds, and its
 * instance methods return fixed defaults. The constructor ignores its field variable, so every
 * instance reports itself as not an attribute, with an empty label and no aggregation.
 */
package oracle.jdeveloper.javamodeler.bridge;

import oracle.javatools.parser.java.v2.model.SourceFieldVariable;

/**
 * Initial placeholder to get some simple construct going before we enhance with real properties
 */
public class JavaFieldBridge {
    /**
     * The field variable is not stored, so none of the results below depend on it.
     */
    public JavaFieldBridge(SourceFieldVariable fieldVar) 
    {
    }

	/**
	 * Aggregation kind codes; getAggregation here only ever returns AGGREGATION_KIND_NONE.
	 */
	public static final int AGGREGATION_KIND_NONE = 0;
	public static final int AGGREGATION_KIND_SHARED = 1;
	public static final int AGGREGATION_KIND_COMPOSITE = 2;

	public static final String AGGREGATION_DOC_TAG = "@aggregation";
	public static final String AK_SHARED_VALUE = "shared";
	public static final String AK_COMPOSITE_VALUE = "composite";

	public static final String AGGREGATION_OLD_DOC_TAG = "@link";
	public static final String AK_OLD_SHARED_VALUE = "aggregation";
	public static final String AK_OLD_COMPOSITE_VALUE = "aggregationByValue";

	public static final String ATTRIBUTE_DOC_TAG = "@attribute";
	public static final String ASSOCIATES_DOC_TAG = "@associates";
	public static final String LEFT_ASSOC_TAG = "<{";
	public static final String RIGHT_ASSOC_TAG = "}>";

	/**
	 * Reference kind codes run from 0 to 5 in this order.
	 */
	public static final int REFTYPE_OBJECT = 0;
	public static final int REFTYPE_ARRAY = 1;
	public static final int REFTYPE_COLLECTION = 2;
	public static final int REFTYPE_LIST = 3;
	public static final int REFTYPE_MAP = 4;
	public static final int REFTYPE_SET = 5;


	/**
	 * Upper bounds are kept as strings, with * standing for many.
	 */
	public static final String UPPER_BOUND_ONE = "1";
	public static final String UPPER_BOUND_MANY = "*";

	public static final String LABEL_DOC_TAG = "@label";

	/**
	 * Always false, whatever field was passed in.
	 */
	public boolean isAttribute() 
	{
		return false;
	}
	
    public String getLabel() 
    {
        return "";
    }
    
    public int getAggregation() 
    {
        return AGGREGATION_KIND_NONE;
    }
}
