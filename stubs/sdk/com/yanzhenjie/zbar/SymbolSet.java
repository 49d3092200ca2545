// Stand-in for the ZBar SymbolSet (native code, not served here): the codes found in the last scan.
package com.yanzhenjie.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
