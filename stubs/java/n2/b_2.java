// Stand-in for an obfuscated glide array pool type used by com/bumptech/glide/load/d_2; it is glide's ArrayPool.
package n2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface b_2 extends ArrayPool {}
