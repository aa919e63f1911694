package BrivoLor;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

//---------------------------------------------------------------------------
//
//    Class: LayoutUtils.java
//
//    Description:
//
//    The function of this class is to assistant to get GridPanel's
//    layout with two columns in row.
//
//---------------------------------------------------------------------------

public class LayoutUtils
{
//
//    Function:  addComponentRows
//
//    Description:
//    we have the following rules:
//      - The number of entries of componentLeft and 
//      componentRight should be same.
//      - It always adds labels and texts in two columns.
//
//    Input Params:
//
//      componentLeft[]: component array for Left.
//      componentRight[]: component array for Right
//      layout: GridBagLayout object.
//      cont: Container.
//    
//    Return:
//
//            none
//

    public static void addComponentRows( Component componentLeft[], 
					  Component componentRight[],
					  GridBagLayout   layout, 
					  Container       cont ) 
    {
	// One constraints object serves every row. setConstraints stores a copy, so changing fields
	// after each call does not alter components already added.
	GridBagConstraints constraints = new GridBagConstraints();
            
	constraints.anchor = GridBagConstraints.WEST;
	// Insets of 1 above and 6 on the left apply to both columns of every row.
	constraints.insets = new Insets(1, 6, 0, 0);

	// componentRight must have at least componentLeft.length entries, or indexing throws
	// ArrayIndexOutOfBoundsException. Extra right entries are never added. Empty arrays add
	// nothing.
	for (int i = 0; i < componentLeft.length; i++) 
	{
	    //
	    // add componentLeft
	    //

	    // set layout from left !

	    constraints.anchor = GridBagConstraints.EAST;

	    // RELATIVE places the left component next to last in its row. REMAINDER then ends the row
	    // with the right one, so each pair forms exactly one row.
	    constraints.gridwidth = GridBagConstraints.RELATIVE;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.weightx = 0.0;

	    // set constraints
   	    layout.setConstraints(componentLeft[i], constraints);

	    // add componentLeft to container !
	    cont.add(componentLeft[i]);

	    // adjust layout to right !

	    constraints.anchor = GridBagConstraints.WEST;

	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.weightx = 0.0;

	    // set constraints
	    layout.setConstraints(componentRight[i], constraints);

	    // add componentRight to container !
	    cont.add(componentRight[i]);
	}
    }

// 
//    Function:   toUnsigned
// 
//    Description:
// 
//    This utility function coverts a signed byte to
//    an unsigned integer.
// 
///    Input Params:
// 
//    A signed byte.
// 
//    Return:
// 
//    An integer.
// 
    public int toUnsigned (byte b)
    {
	// The mask drops the sign extension, e.g. byte -1 gives 255 and byte -128 gives 128.
	// Non-negative bytes are unchanged.
	return b & 0x000000FF;
    }  
}  // end of LayoutUtils class !
