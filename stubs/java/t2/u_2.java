// Stand-in for an obfuscated glide buffered stream used by com/bumptech/glide/load/d_2; extends glide's RecyclableBufferedInputStream.
package t2;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

public class u_2 extends RecyclableBufferedInputStream {
    public u_2(InputStream in, n2.b_2 pool) {
        super(in, pool);
    }
}
