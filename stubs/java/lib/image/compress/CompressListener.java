// Stand-in for lib.image.compress's CompressListener: the same callbacks as image.compress.core's.
package lib.image.compress;

public interface CompressListener extends image.compress.core.CompressListener {
}
