package unnamed;

/**
 * One block step over a shared BitsliceState.
 */
interface BlockTransform {
    void transformBlock(byte[] input, byte[] output);
}
