/*
 * Applies one fixed boolean network to the words of a shared BitsliceState. BitslicePermutation
 * keeps a single reference to that state, and transformBlock reads many of its fields, combines
 * them only with AND, OR, XOR and AND-NOT, and writes the results back into fields of the same
 * object, reusing many fields as scratch space along the way. Java's bitwise operators act on each
 * bit position separately, so every bit position of the words runs the same network independently
 * of the others. The steps must run in the written order, because most fields are overwritten once
 * their earlier value has been consumed, and repeated calls on one state each start from the words
 * the previous call left behind.
 */
package unnamed;

/**
 * Holds no data of its own besides the state reference, so two instances built on the same
 * BitsliceState operate on one set of words.
 */
final class BitslicePermutation implements BlockTransform {

    /**
     * Fixed at construction and never reassigned. transformBlock neither copies nor locks it, so
     * its updates land directly in the caller's object and are visible to every other holder of
     * that reference; nothing here synchronizes, so concurrent calls on one state would interleave
     * their reads and writes.
     */
    private final BitsliceState state;

    /**
     * A null state is accepted here. transformBlock then throws NullPointerException on its first field
     * read, before any field has been written.
     */
    BitslicePermutation(BitsliceState state) {
        // No copy is made, so the object passed in is the one transformBlock reads and writes.
        this.state = state;
    }

    // Bitsliced boolean network over the shared state words; the byte arrays are not used.
    @Override
    public final void transformBlock(byte[] input, byte[] output) {
        // slice118 is a short-lived temporary here, holding slice29 AND NOT slice45 only until
        // slice149 absorbs it. For a bit where slice29 is 1 and slice45 is 0 the temporary is 1
        // and that bit of slice149 flips; every other combination leaves slice149 unchanged.
        state.slice118 = (state.slice29 & ~state.slice45);
        state.slice149 = (state.slice118 ^ state.slice149);

        // Reusing slice118 works only because its previous value has already gone into slice149;
        // moving this pair above that XOR would change slice149. The new value, slice103 XOR
        // (slice53 OR slice45), survives until the slice37 stage reads it as NOT slice118 under
        // slice37.
        state.slice118 = (state.slice53 | state.slice45);
        state.slice118 = (state.slice103 ^ state.slice118);

        // slice88 keeps slice45 XOR slice29 until the slice37 stage widens it with slice37.
        // slice141 adds slice53, giving the three-input parity of slice45, slice29 and slice53.
        state.slice88 = (state.slice45 ^ state.slice29);
        state.slice141 = (state.slice88 ^ state.slice53);

        // slice139, the AND of slice45 and slice29, is the common factor that the next several
        // steps mask with slice53.
        state.slice77 = (state.slice88 & ~state.slice53);
        state.slice139 = (state.slice45 & state.slice29);

        // The two steps reduce to slice139 AND slice53. Where both are 1 the first gives 0 and the
        // XOR gives 1; where slice139 is 1 and slice53 is 0 the first gives 1 and the XOR cancels
        // it to 0; where slice139 is 0 both give 0.
        state.slice140 = (state.slice139 & ~state.slice53);
        state.slice140 = (state.slice139 ^ state.slice140);

        // slice112 on the following line starts from the same OR without the XOR, and is extended
        // with slice37 and slice77 once slice37 exists.
        state.slice159 = (state.slice53 | state.slice139);
        state.slice159 = (state.slice103 ^ state.slice159);

        state.slice112 = (state.slice53 | state.slice139);
        // slice29 AND NOT (slice45 AND slice29) simplifies to slice29 AND NOT slice45.
        state.slice104 = (state.slice29 & ~state.slice139);

        state.slice67 = (state.slice53 | state.slice104);
        state.slice67 = (state.slice103 ^ state.slice67);

        // slice164 and slice129 XOR the same mask, slice139 AND NOT slice53, into one of
        // slice139's two inputs each: slice164 starts from slice45 and slice129 from slice29. Both
        // are held for steps after slice37 is formed.
        state.slice164 = (state.slice139 & ~state.slice53);
        state.slice164 = (state.slice45 ^ state.slice164);

        state.slice129 = (state.slice139 & ~state.slice53);
        state.slice129 = (state.slice29 ^ state.slice129);

        // First read-and-rewrite of an incoming field: slice82 keeps its old bits only where
        // slice34 is 0, then gets slice99 XORed in. The slice72 chain below consumes this value
        // before slice82 is reused as a temporary.
        state.slice82 = (state.slice82 & ~state.slice34);
        state.slice82 = (state.slice99 ^ state.slice82);

        // slice72 absorbs slice34 by OR and slice100 by XOR, then becomes a mask under slice50, so
        // a bit survives only where slice50 is 1 and the previous slice72 bit is 0; finally
        // slice82 is XORed in.
        state.slice72 = (state.slice34 | state.slice72);
        state.slice72 = (state.slice100 ^ state.slice72);

        state.slice72 = (state.slice50 & ~state.slice72);
        state.slice72 = (state.slice82 ^ state.slice72);

        // slice7 is read as a mask throughout the slice37 and slice15 stages, so this update has
        // to precede them; it receives a second XOR much later, from slice150.
        state.slice7 = (state.slice72 ^ state.slice7);
        state.slice72 = (state.slice26 & state.slice34);

        state.slice72 = (state.slice2 ^ state.slice72);
        // Four fields are XORed in sequence, each taking the freshly updated previous one. Tracing
        // one bit where slice72 is 1 and slice133, slice73, slice85 and slice25 were all 0, all
        // four become 1; in general slice25 ends up XORed with slice72 and the old values of the
        // other three.
        state.slice133 = (state.slice72 ^ state.slice133);

        state.slice73 = (state.slice133 ^ state.slice73);
        state.slice85 = (state.slice73 ^ state.slice85);

        state.slice25 = (state.slice85 ^ state.slice25);
        // slice85 is reused now that its accumulated value has passed into slice25. slice73 and
        // slice133 both get slice25 OR slice17; slice133 is reshaped at once, while slice73 keeps
        // the OR until slice86 is XORed into it after slice1 is updated.
        state.slice85 = (state.slice17 & ~state.slice25);

        state.slice73 = (state.slice25 | state.slice17);
        state.slice133 = (state.slice25 | state.slice17);

        // XOR with slice17 turns slice25 OR slice17 into slice25 AND NOT slice17: where slice17 is
        // 1 the OR is 1 and the XOR clears it, and where slice17 is 0 the OR equals slice25.
        state.slice133 = (state.slice17 ^ state.slice133);
        state.slice133 = (state.slice33 & ~state.slice133);

        state.slice133 = (state.slice133 & ~state.slice9);
        // slice106 keeps this OR until slice155 is XORed into it and the sum goes into slice124.
        state.slice106 = (state.slice25 | state.slice106);

        // Same read-and-rewrite shape as slice82: slice117 keeps its incoming bits only where
        // slice34 is 0 and gets slice155 XORed in. The result passes into slice132 and then into
        // slice57, which serves as a mask for much of the following block.
        state.slice117 = (state.slice117 & ~state.slice34);
        state.slice117 = (state.slice155 ^ state.slice117);

        state.slice132 = (state.slice117 ^ state.slice132);
        state.slice57 = (state.slice132 ^ state.slice57);

        // slice132 now holds slice57 AND slice41 and keeps it for the rest of the method, feeding
        // the slice147, slice117 and slice155 terms.
        state.slice132 = (state.slice57 & state.slice41);
        state.slice147 = (state.slice132 ^ state.slice147);

        // slice147 waits in this form until it is XORed into slice72 in the term that lands in
        // slice36.
        state.slice147 = (state.slice147 | state.slice3);
        state.slice147 = (state.slice57 ^ state.slice147);

        // slice132 XOR (slice33 AND slice132) equals slice132 AND NOT slice33: where slice33 is 1
        // the two terms cancel, and where it is 0 slice132 passes through.
        state.slice117 = (state.slice33 & state.slice132);
        state.slice117 = (state.slice132 ^ state.slice117);

        state.slice102 = (state.slice117 ^ state.slice102);
        state.slice102 = (state.slice25 | state.slice102);

        // With slice132 equal to slice57 AND slice41, slice41 AND NOT slice132 reduces to slice41
        // AND NOT slice57. The next two steps write the same expression, slice33 AND NOT slice117,
        // into slice155 and slice72; slice72 is then narrowed by slice3, while slice155 keeps it
        // for a later XOR with slice66.
        state.slice117 = (state.slice41 & ~state.slice132);
        state.slice155 = (state.slice33 & ~state.slice117);

        state.slice72 = (state.slice33 & ~state.slice117);
        state.slice72 = (state.slice3 & ~state.slice72);

        // slice82 is free to be a temporary because the slice72 chain already used its earlier
        // value. Across the next two steps slice100 becomes slice33 AND slice41 AND NOT slice57.
        state.slice82 = (state.slice117 ^ state.slice33);
        state.slice100 = (state.slice41 & ~state.slice57);

        state.slice100 = (state.slice33 & state.slice100);
        // slice99 is overwritten after its incoming value fed slice82; once slice138 exists it
        // absorbs slice138 and is cleared where slice25 is set.
        state.slice99 = (state.slice3 & ~state.slice100);

        // After slice119 absorbs slice57, slice74 becomes slice119 XOR (slice119 OR slice3 OR
        // slice25) before the OR with slice49. Where slice119 is 1 the inner OR is 1 and the XOR
        // gives 0; where slice119 is 0 the result is slice3 OR slice25.
        state.slice119 = (state.slice57 ^ state.slice119);
        state.slice74 = (state.slice119 | state.slice3);

        state.slice74 = (state.slice25 | state.slice74);
        state.slice74 = (state.slice119 ^ state.slice74);

        state.slice74 = (state.slice49 | state.slice74);
        // slice119 is rewritten only after slice74 consumed its previous value; slice56 keeps the
        // new AND NOT slice3 for the slice81 chain.
        state.slice119 = (state.slice33 & state.slice57);

        state.slice56 = (state.slice119 & ~state.slice3);
        // slice124 holds slice57 AND NOT slice41 just long enough for slice154 to absorb it, then
        // is reused for slice3 AND slice154 ORed with slice25. slice154 keeps its sum for a later
        // XOR into slice155.
        state.slice124 = (state.slice57 & ~state.slice41);

        state.slice154 = (state.slice124 ^ state.slice154);
        state.slice124 = (state.slice3 & state.slice154);

        state.slice124 = (state.slice25 | state.slice124);
        // slice138 is reused by the slice99 and slice124 branches. slice66 absorbs slice138 in
        // place and that sum passes into slice72 and then slice102; only after that is slice66
        // overwritten with slice57 XOR slice41.
        state.slice138 = (state.slice57 | state.slice41);

        state.slice66 = (state.slice138 ^ state.slice66);
        state.slice72 = (state.slice66 ^ state.slice72);

        state.slice102 = (state.slice72 ^ state.slice102);
        state.slice99 = (state.slice138 ^ state.slice99);

        state.slice99 = (state.slice99 & ~state.slice25);
        // slice72 is free again once slice102 has taken its value, and holds slice3 AND NOT
        // slice57 until slice144 is XORed into it.
        state.slice72 = (state.slice3 & ~state.slice57);

        state.slice66 = (state.slice57 ^ state.slice41);
        // The slice81 chain builds one term step by step from slice33, slice66, slice117, slice3,
        // slice119, slice25, slice56 and slice49; slice102 must already include the slice66 sum
        // when it is XORed in at the end, and the finished term goes into slice105.
        state.slice81 = (state.slice33 & state.slice66);

        state.slice81 = (state.slice117 ^ state.slice81);
        state.slice81 = (state.slice3 & ~state.slice81);

        state.slice81 = (state.slice119 ^ state.slice81);
        state.slice81 = (state.slice81 & ~state.slice25);

        state.slice81 = (state.slice56 ^ state.slice81);
        state.slice81 = (state.slice49 | state.slice81);

        state.slice81 = (state.slice102 ^ state.slice81);
        state.slice105 = (state.slice81 ^ state.slice105);

        // slice143 absorbs both slice66 and slice3 in place and stays untouched until it is XORed
        // into slice124 in the slice74 chain.
        state.slice143 = (state.slice66 ^ state.slice143);
        state.slice143 = (state.slice143 ^ state.slice3);

        // slice155 arrives holding slice33 AND NOT slice117; it absorbs slice66, is cleared where
        // slice3 is set, gets slice82 XORed in, and the whole term goes into slice106 before
        // slice155 is rebuilt.
        state.slice155 = (state.slice66 ^ state.slice155);
        state.slice155 = (state.slice155 & ~state.slice3);

        state.slice155 = (state.slice82 ^ state.slice155);
        state.slice106 = (state.slice155 ^ state.slice106);

        // slice155 is rebuilt twice more, each time only after its previous value has been
        // consumed: first as (slice3 AND slice66) XOR slice82 for slice99, then from slice33 AND
        // slice66 for slice124.
        state.slice155 = (state.slice3 & state.slice66);
        state.slice155 = (state.slice82 ^ state.slice155);

        state.slice99 = (state.slice155 ^ state.slice99);
        state.slice155 = (state.slice33 & state.slice66);

        state.slice155 = (state.slice132 ^ state.slice155);
        // The third slice155 value, ORed with slice3 and XORed with slice154, goes into slice124,
        // which is then cleared where slice49 is set and XORed with slice106 before landing in
        // slice0.
        state.slice155 = (state.slice155 | state.slice3);

        state.slice155 = (state.slice154 ^ state.slice155);
        state.slice124 = (state.slice155 ^ state.slice124);

        state.slice124 = (state.slice124 & ~state.slice49);
        state.slice124 = (state.slice106 ^ state.slice124);

        state.slice0 = (state.slice124 ^ state.slice0);
        // slice124 is reused once slice0 has its value, for the term that ends in slice74 and then
        // slice14.
        state.slice124 = (state.slice33 & ~state.slice66);

        state.slice124 = (state.slice138 ^ state.slice124);
        state.slice124 = (state.slice124 | state.slice3);

        state.slice124 = (state.slice100 ^ state.slice124);
        state.slice124 = (state.slice124 & ~state.slice25);

        state.slice124 = (state.slice143 ^ state.slice124);
        state.slice74 = (state.slice124 ^ state.slice74);

        state.slice14 = (state.slice74 ^ state.slice14);
        // slice144 absorbs slice66 in place and passes into slice72; the OR with slice25, XOR with
        // slice147, OR with slice49 and XOR with slice99 complete the term that lands in slice36.
        state.slice144 = (state.slice66 ^ state.slice144);

        state.slice72 = (state.slice144 ^ state.slice72);
        state.slice72 = (state.slice25 | state.slice72);

        state.slice72 = (state.slice147 ^ state.slice72);
        state.slice72 = (state.slice72 | state.slice49);

        state.slice72 = (state.slice99 ^ state.slice72);
        state.slice36 = (state.slice72 ^ state.slice36);

        // This value of slice72, slice6 OR slice36, is held until the slice44 stage XORs slice59
        // into it; no step in between writes slice72, and one that did would change what later
        // reaches slice23.
        state.slice72 = (state.slice6 | state.slice36);
        // slice59 is built from slice130 and slice18 and folded into slice48. That slice48 is the
        // selector for the following block, which combines slice70, slice150, slice131, slice93,
        // slice107, slice111 and slice115 with it, so it must keep this value until it is
        // rewritten from slice78 after slice44 is updated.
        state.slice59 = (state.slice130 | state.slice59);

        state.slice59 = (state.slice18 ^ state.slice59);
        state.slice48 = (state.slice59 ^ state.slice48);

        // slice70 keeps its incoming bits only where slice48 is 1, then gets slice123 XORed in; it
        // waits to be XORed into the slice93 term.
        state.slice70 = (state.slice70 & state.slice48);
        state.slice70 = (state.slice123 ^ state.slice70);

        // slice150 and slice131 each take the bits of slice48 where their own incoming value is 0,
        // then absorb one more field. slice150 is also cleared where slice86 is set and waits for
        // slice111; slice131 waits until slice86 is rewritten just before slice1 is updated.
        state.slice150 = (state.slice48 & ~state.slice150);
        state.slice150 = (state.slice122 ^ state.slice150);

        state.slice150 = (state.slice150 & ~state.slice86);
        state.slice131 = (state.slice48 & ~state.slice131);

        state.slice131 = (state.slice153 ^ state.slice131);
        // slice93 follows the same mask pattern with slice114, is ORed with slice86 and XORed with
        // slice70, and the result goes into slice37, the main input of the following stage.
        state.slice93 = (state.slice48 & ~state.slice93);

        state.slice93 = (state.slice114 ^ state.slice93);
        state.slice93 = (state.slice86 | state.slice93);

        state.slice93 = (state.slice70 ^ state.slice93);
        state.slice37 = (state.slice93 ^ state.slice37);

        // Bits survive into slice93 only where slice7 is 1 and (slice37 OR slice103) XOR slice157
        // is 0; this waits for slice158.
        state.slice93 = (state.slice37 | state.slice103);
        state.slice93 = (state.slice157 ^ state.slice93);

        state.slice93 = (state.slice7 & ~state.slice93);
        // slice141 already held the parity of slice45, slice29 and slice53; adding slice37 makes
        // it a four-way parity that later feeds slice140.
        state.slice141 = (state.slice141 ^ state.slice37);

        // slice140 still holds slice139 AND slice53 from the opening steps. In the slice70 steps,
        // (slice157 AND slice7) XOR slice157 reduces to slice157 AND NOT slice7, and slice61 then
        // keeps bits only where that is 0.
        state.slice157 = (state.slice37 & ~state.slice146);
        state.slice157 = (state.slice140 ^ state.slice157);

        state.slice70 = (state.slice157 & state.slice7);
        state.slice70 = (state.slice157 ^ state.slice70);

        state.slice70 = (state.slice61 & ~state.slice70);
        // slice112 from the opening steps (slice53 OR slice139) is widened with slice37, XORed
        // with slice77 and masked by slice7; it waits for slice67.
        state.slice112 = (state.slice37 | state.slice112);

        state.slice112 = (state.slice77 ^ state.slice112);
        state.slice112 = (state.slice7 & state.slice112);

        // slice159 still holds slice103 XOR (slice53 OR slice139). slice118 is read before being
        // overwritten, so its opening-step value enters here as NOT slice118 under slice37.
        state.slice159 = (state.slice159 & ~state.slice37);
        state.slice159 = (state.slice89 ^ state.slice159);

        state.slice159 = (state.slice7 & ~state.slice159);
        state.slice118 = (state.slice37 & ~state.slice118);

        state.slice118 = (state.slice146 ^ state.slice118);
        state.slice159 = (state.slice118 ^ state.slice159);

        // slice158 keeps its incoming bits only where slice37 is 0, then absorbs slice53; slice93
        // combines it with its slice7 term and keeps the result only where slice61 is set.
        state.slice158 = (state.slice158 & ~state.slice37);
        state.slice158 = (state.slice53 ^ state.slice158);

        state.slice93 = (state.slice158 ^ state.slice93);
        state.slice93 = (state.slice61 & state.slice93);

        // With slice140 equal to slice139 AND slice53, a bit where slice37 is 0 gives slice139 AND
        // NOT slice53 after the XOR, and a bit where slice37 is 1 gives slice139. The result is
        // masked under slice7 and XORed with slice141.
        state.slice140 = (state.slice140 & ~state.slice37);
        state.slice140 = (state.slice139 ^ state.slice140);

        state.slice140 = (state.slice7 & ~state.slice140);
        state.slice140 = (state.slice141 ^ state.slice140);

        state.slice93 = (state.slice140 ^ state.slice93);
        // slice2 absorbs the finished slice93 term; the ORs and AND-NOTs of slice2 with slice135
        // formed next are read later by the slice24 stage, so slice2 must be updated first.
        state.slice2 = (state.slice93 ^ state.slice2);

        // slice93, slice140 and slice158 all receive slice135 OR slice2 and are developed
        // separately later.
        state.slice93 = (state.slice135 | state.slice2);
        state.slice140 = (state.slice135 | state.slice2);

        state.slice141 = (state.slice135 & ~state.slice2);
        state.slice158 = (state.slice135 | state.slice2);

        // slice135 XOR (slice2 OR slice135) reduces to slice2 AND NOT slice135: where slice135 is
        // 1 the OR is 1 and the XOR clears it.
        state.slice118 = (state.slice2 | state.slice135);
        state.slice118 = (state.slice135 ^ state.slice118);

        // slice103 and slice67 are each widened with slice37 and XORed with a saved term
        // (slice149, slice146), so these steps depend on slice37 already holding its new value.
        state.slice103 = (state.slice37 | state.slice103);
        state.slice103 = (state.slice149 ^ state.slice103);

        state.slice67 = (state.slice37 | state.slice67);
        state.slice67 = (state.slice146 ^ state.slice67);

        state.slice112 = (state.slice67 ^ state.slice112);
        // slice67 is reused for slice21 AND NOT slice37 once slice112 has taken its earlier value.
        state.slice67 = (state.slice21 & ~state.slice37);

        // slice146 drops its bits where slice37 is 1 and absorbs slice164; slice164 is then reused
        // for slice37 OR slice5, starting a block built from slice21, slice37, slice5 and slice29.
        state.slice146 = (state.slice146 & ~state.slice37);
        state.slice146 = (state.slice164 ^ state.slice146);

        state.slice164 = (state.slice37 | state.slice5);
        // slice149 and slice89 both receive slice21 AND (slice37 OR slice5). Stripping slice5 from
        // slice164 leaves slice37 AND NOT slice5, which slice149 then absorbs before being
        // inverted under slice29.
        state.slice149 = (state.slice21 & state.slice164);

        state.slice89 = (state.slice21 & state.slice164);
        state.slice164 = (state.slice164 & ~state.slice5);

        state.slice149 = (state.slice164 ^ state.slice149);
        state.slice149 = (state.slice29 & ~state.slice149);

        // slice164 and slice157 split slice21 by slice37: the first holds slice21 AND NOT slice37,
        // the second slice21 AND slice37.
        state.slice164 = (state.slice21 & ~state.slice37);
        state.slice157 = (state.slice21 & state.slice37);

        // slice114 starts as slice5 AND NOT slice37 and goes into slice89, which then goes into
        // slice101 under slice84; slice114 itself is then rebuilt as slice5 XOR (slice21 AND
        // slice114).
        state.slice114 = (state.slice5 & ~state.slice37);
        state.slice89 = (state.slice114 ^ state.slice89);

        state.slice101 = (state.slice89 ^ state.slice101);
        state.slice101 = (state.slice84 & state.slice101);

        state.slice114 = (state.slice21 & state.slice114);
        state.slice114 = (state.slice5 ^ state.slice114);

        // slice89 is overwritten with slice37 AND slice5 after its earlier value has entered
        // slice101; it is then a sub-term of slice157, slice153, slice120, slice122 and slice164.
        state.slice89 = (state.slice37 & state.slice5);
        state.slice157 = (state.slice89 ^ state.slice157);

        state.slice157 = (state.slice29 & ~state.slice157);
        state.slice157 = (state.slice114 ^ state.slice157);

        // slice153 becomes its incoming value XOR (slice29 AND NOT (slice21 AND slice89)) and goes
        // into slice101; the result is then split by slice121 into an OR copy in slice153 and an
        // AND copy in slice101.
        state.slice153 = (state.slice21 & state.slice89);
        state.slice153 = (state.slice29 & ~state.slice153);

        state.slice153 = (state.slice120 ^ state.slice153);
        state.slice101 = (state.slice153 ^ state.slice101);

        state.slice153 = (state.slice101 | state.slice121);
        state.slice101 = (state.slice121 & state.slice101);

        // slice120 and slice122 both start from slice21 AND NOT slice89; slice120 is masked under
        // slice29, slice122 gets slice37 XORed in, and slice96 then absorbs slice122 and is
        // inverted under slice84.
        state.slice120 = (state.slice21 & ~state.slice89);
        state.slice120 = (state.slice29 & ~state.slice120);

        state.slice122 = (state.slice21 & ~state.slice89);
        state.slice122 = (state.slice37 ^ state.slice122);

        state.slice96 = (state.slice122 ^ state.slice96);
        state.slice96 = (state.slice84 & ~state.slice96);

        // slice164 absorbs slice89 and is used twice under slice29, into slice122 and into
        // slice164 itself, both before slice89 is rewritten as slice5 AND NOT slice89, which
        // reduces to slice5 AND NOT slice37.
        state.slice164 = (state.slice89 ^ state.slice164);
        state.slice122 = (state.slice29 & state.slice164);

        state.slice122 = (state.slice114 ^ state.slice122);
        state.slice122 = (state.slice84 & ~state.slice122);

        state.slice164 = (state.slice29 & state.slice164);
        state.slice89 = (state.slice5 & ~state.slice89);

        // slice67 still holds slice21 AND NOT slice37; XORing the new slice89 into it and then
        // into slice164 produces the term that slice84 masks and slice157 completes.
        state.slice67 = (state.slice89 ^ state.slice67);
        state.slice164 = (state.slice67 ^ state.slice164);

        state.slice164 = (state.slice84 & ~state.slice164);
        state.slice164 = (state.slice157 ^ state.slice164);

        // slice89 is reshaped once more, to slice37 XOR (slice21 AND NOT slice89), and passes into
        // slice149 and then slice96.
        state.slice89 = (state.slice21 & ~state.slice89);
        state.slice89 = (state.slice37 ^ state.slice89);

        state.slice149 = (state.slice89 ^ state.slice149);
        state.slice96 = (state.slice149 ^ state.slice96);

        // slice149 ends by absorbing the selector slice48; it is not written again in this method
        // and serves as a mask throughout the slice24 stage.
        state.slice149 = (state.slice96 | state.slice121);
        state.slice149 = (state.slice164 ^ state.slice149);

        state.slice149 = (state.slice149 ^ state.slice48);
        // slice158 held slice135 OR slice2, so a bit is set here only where slice149 is 1 and both
        // slice135 and slice2 are 0.
        state.slice158 = (state.slice149 & ~state.slice158);

        // slice96 takes the AND counterpart of the OR used for slice149, XORs slice164 and goes
        // into slice34; it is then reused for slice118 (slice2 AND NOT slice135) AND NOT the new
        // slice34.
        state.slice96 = (state.slice121 & state.slice96);
        state.slice96 = (state.slice164 ^ state.slice96);

        state.slice34 = (state.slice96 ^ state.slice34);
        state.slice96 = (state.slice118 & ~state.slice34);

        // slice120 absorbs slice89 and passes into slice122, which then completes both slice101,
        // landing in slice52, and slice153, landing in slice62.
        state.slice120 = (state.slice89 ^ state.slice120);
        state.slice122 = (state.slice120 ^ state.slice122);

        state.slice101 = (state.slice122 ^ state.slice101);
        state.slice52 = (state.slice101 ^ state.slice52);

        state.slice153 = (state.slice122 ^ state.slice153);
        state.slice62 = (state.slice153 ^ state.slice62);

        // slice0 XOR (slice62 AND NOT slice0) equals slice0 OR slice62: where slice0 is 1 the AND
        // is 0, and where slice0 is 0 the result is slice62.
        state.slice153 = (state.slice62 & ~state.slice0);
        state.slice153 = (state.slice0 ^ state.slice153);

        state.slice122 = (state.slice62 & state.slice0);
        // slice88 (slice45 XOR slice29) is widened with slice37, XORed with slice129, kept where
        // slice7 is 1 and it is 0, and XORed with slice146; its sum with slice70 lands in slice22.
        state.slice88 = (state.slice37 | state.slice88);

        state.slice88 = (state.slice129 ^ state.slice88);
        state.slice88 = (state.slice7 & ~state.slice88);

        state.slice88 = (state.slice146 ^ state.slice88);
        state.slice70 = (state.slice88 ^ state.slice70);

        state.slice22 = (state.slice70 ^ state.slice22);
        // slice98 starts from its incoming value and follows a similar pattern with slice77 and
        // slice104, masked by slice61 before the XOR with slice112; the finished term goes into
        // slice4.
        state.slice98 = (state.slice37 | state.slice98);

        state.slice98 = (state.slice77 ^ state.slice98);
        state.slice98 = (state.slice7 & ~state.slice98);

        state.slice98 = (state.slice104 ^ state.slice98);
        state.slice98 = (state.slice61 & ~state.slice98);

        state.slice98 = (state.slice112 ^ state.slice98);
        state.slice4 = (state.slice98 ^ state.slice4);

        // These steps pair the new slice4 with slice20: slice20 AND NOT (slice4 AND slice20)
        // reduces to slice20 AND NOT slice4, slice104 and slice101 are both slice4 AND NOT slice20
        // (slice101 via (slice20 OR slice4) AND NOT slice20), slice70 is slice20 AND NOT slice4,
        // and slice146 their XOR; slice77 and slice88 narrow two of them by slice36.
        state.slice98 = (state.slice4 & state.slice20);
        state.slice112 = (state.slice20 & ~state.slice98);

        state.slice104 = (state.slice4 & ~state.slice20);
        state.slice77 = (state.slice104 & ~state.slice36);

        state.slice70 = (state.slice20 & ~state.slice4);
        state.slice88 = (state.slice36 & state.slice70);

        state.slice146 = (state.slice4 ^ state.slice20);
        state.slice129 = (state.slice20 | state.slice4);

        state.slice101 = (state.slice129 & ~state.slice20);
        // slice139 (slice45 AND slice29) is widened with slice37 and run through slice113, slice7,
        // slice103, slice61 and slice159 before landing in slice16; slice103 and slice159 must
        // already hold their slice37-stage values here.
        state.slice139 = (state.slice37 | state.slice139);

        state.slice139 = (state.slice113 ^ state.slice139);
        state.slice139 = (state.slice139 & state.slice7);

        state.slice139 = (state.slice103 ^ state.slice139);
        state.slice139 = (state.slice139 & state.slice61);

        state.slice139 = (state.slice159 ^ state.slice139);
        state.slice16 = (state.slice139 ^ state.slice16);

        // slice107 and slice111 are the next fields taken under the selector slice48; slice111's
        // sum with slice150 goes into slice15, while slice107 waits for slice115.
        state.slice107 = (state.slice48 & ~state.slice107);
        state.slice107 = (state.slice13 ^ state.slice107);

        state.slice107 = (state.slice86 | state.slice107);
        state.slice111 = (state.slice48 & state.slice111);

        state.slice111 = (state.slice110 ^ state.slice111);
        state.slice150 = (state.slice111 ^ state.slice150);

        state.slice15 = (state.slice150 ^ state.slice15);
        // slice15 is the pivot of the next block, paired with slice39, slice61 and slice31.
        state.slice150 = (state.slice15 ^ state.slice39);

        // slice111 is reused for slice15 AND NOT slice61 once slice71 has absorbed its previous
        // term.
        state.slice111 = (state.slice150 & state.slice31);
        state.slice111 = (state.slice151 ^ state.slice111);

        state.slice71 = (state.slice111 ^ state.slice71);
        state.slice111 = (state.slice15 & ~state.slice61);

        // Since slice111 is slice15 AND NOT slice61, slice61 OR slice111 equals slice15 OR
        // slice61.
        state.slice151 = (state.slice61 | state.slice111);
        state.slice151 = (state.slice151 & ~state.slice39);

        // slice111 XOR (slice111 AND NOT slice39) reduces to slice111 AND slice39, so after the
        // slice31 mask slice110 is slice15 AND slice39 AND slice31 AND NOT slice61, the value the
        // slice76 term reads.
        state.slice110 = (state.slice111 & ~state.slice39);
        state.slice110 = (state.slice111 ^ state.slice110);

        state.slice110 = (state.slice110 & state.slice31);
        // slice111 is then widened with slice39 and kept until slice142 is XORed into it.
        state.slice13 = (state.slice111 ^ state.slice39);

        state.slice13 = (state.slice31 & state.slice13);
        state.slice111 = (state.slice39 | state.slice111);

        // slice139 = slice15 XOR slice61; slice136 absorbs it in place and keeps the sum for the
        // slice103 term that feeds slice68.
        state.slice139 = (state.slice15 ^ state.slice61);
        state.slice136 = (state.slice139 ^ state.slice136);

        // slice159 holds slice15 AND NOT slice39 twice: first for slice68, which is then cleared
        // where slice23 is set, and again as the start of a term masked by slice31, XORed with
        // slice151 and ORed with slice23.
        state.slice159 = (state.slice15 & ~state.slice39);
        state.slice68 = (state.slice159 ^ state.slice68);

        state.slice68 = (state.slice68 & ~state.slice23);
        state.slice159 = (state.slice15 & ~state.slice39);

        state.slice159 = (state.slice139 ^ state.slice159);
        state.slice159 = (state.slice159 & state.slice31);

        state.slice159 = (state.slice151 ^ state.slice159);
        state.slice159 = (state.slice23 | state.slice159);

        // slice151 is rewritten as slice15 OR slice61 after its earlier value entered slice159; it
        // masks slice103 and then becomes (slice39 OR slice61) AND NOT slice15, since where
        // slice15 is 1 the XOR clears the OR.
        state.slice151 = (state.slice15 | state.slice61);
        state.slice103 = (state.slice31 & ~state.slice151);

        state.slice103 = (state.slice150 ^ state.slice103);
        state.slice79 = (state.slice103 ^ state.slice79);

        state.slice151 = (state.slice39 | state.slice151);
        state.slice151 = (state.slice15 ^ state.slice151);

        // With slice103 equal to slice61 AND NOT slice15, slice61 AND NOT slice103 reduces to
        // slice61 AND slice15. The chain then ORs slice39, XORs slice103, masks by slice31 and
        // XORs slice139 before going into slice160.
        state.slice103 = (state.slice61 & ~state.slice15);
        state.slice150 = (state.slice61 & ~state.slice103);

        state.slice150 = (state.slice39 | state.slice150);
        state.slice150 = (state.slice103 ^ state.slice150);

        state.slice150 = (state.slice31 & state.slice150);
        state.slice150 = (state.slice139 ^ state.slice150);

        state.slice160 = (state.slice150 ^ state.slice160);
        // slice76 absorbs slice103, loses bits where slice23 is set, gains slice110 and is kept
        // where slice7 is 1 and it is 0; XOR with slice79 completes the term that goes into
        // slice32.
        state.slice76 = (state.slice103 ^ state.slice76);

        state.slice76 = (state.slice76 & ~state.slice23);
        state.slice76 = (state.slice110 ^ state.slice76);

        state.slice76 = (state.slice7 & ~state.slice76);
        state.slice76 = (state.slice79 ^ state.slice76);

        state.slice32 = (state.slice76 ^ state.slice32);
        // slice32 and slice16 are paired next: slice76 is slice32 AND NOT slice16, slice79 and
        // slice150 both come out as slice32 AND slice16 (the first via slice32 AND NOT slice76),
        // slice120 is slice16 AND NOT slice32, slice113 and slice89 both equal slice16 OR slice32,
        // slice164 is their XOR, and slice110 and slice139 bring in slice0.
        state.slice76 = (state.slice32 & ~state.slice16);

        state.slice79 = (state.slice32 & ~state.slice76);
        state.slice110 = (state.slice0 | state.slice32);

        state.slice150 = (state.slice32 & state.slice16);
        state.slice139 = (state.slice150 & state.slice0);

        state.slice113 = (state.slice16 | state.slice32);
        state.slice120 = (state.slice16 & ~state.slice32);

        state.slice89 = (state.slice120 | state.slice32);
        state.slice164 = (state.slice16 ^ state.slice32);

        state.slice157 = (state.slice0 | state.slice164);
        // slice103 (slice61 AND NOT slice15) is widened with slice39 and combined with slice13;
        // the sum goes into slice142 in place, is masked by slice7, XORed with slice160 and folded
        // into slice50.
        state.slice103 = (state.slice39 | state.slice103);

        state.slice13 = (state.slice103 ^ state.slice13);
        state.slice142 = (state.slice13 ^ state.slice142);

        state.slice142 = (state.slice7 & state.slice142);
        state.slice142 = (state.slice160 ^ state.slice142);

        state.slice50 = (state.slice142 ^ state.slice50);
        // slice142 is reused for slice15 AND slice61, which first completes slice111 for slice94
        // and slice28, and is later cleared where slice39 is set.
        state.slice142 = (state.slice15 & state.slice61);

        state.slice111 = (state.slice142 ^ state.slice111);
        state.slice111 = (state.slice31 | state.slice111);

        state.slice111 = (state.slice128 ^ state.slice111);
        state.slice94 = (state.slice111 ^ state.slice94);

        state.slice94 = (state.slice94 & state.slice7);
        state.slice94 = (state.slice71 ^ state.slice94);

        // slice28 is then paired with slice6 and slice36; several of these values, in slice94,
        // slice71, slice111, slice128, slice160 and slice13, are consumed only after slice44 is
        // updated.
        state.slice28 = (state.slice94 ^ state.slice28);
        state.slice94 = (state.slice28 | state.slice6);

        state.slice94 = (state.slice36 & ~state.slice94);
        state.slice71 = (state.slice28 | state.slice36);

        state.slice111 = (state.slice28 | state.slice6);
        state.slice128 = (state.slice6 & ~state.slice28);

        // slice160 and slice128 receive the same value, slice6 AND NOT slice28 AND NOT slice36,
        // and are developed separately later.
        state.slice160 = (state.slice128 & ~state.slice36);
        state.slice128 = (state.slice128 & ~state.slice36);

        state.slice13 = (state.slice6 & ~state.slice28);
        // slice142 (slice15 AND slice61) loses bits where slice39 is set; it feeds slice103 under
        // slice31 and then its own inverted form under slice31 XORed with slice151.
        state.slice142 = (state.slice142 & ~state.slice39);

        state.slice103 = (state.slice142 & state.slice31);
        state.slice103 = (state.slice136 ^ state.slice103);

        state.slice68 = (state.slice103 ^ state.slice68);
        state.slice68 = (state.slice7 & ~state.slice68);

        state.slice142 = (state.slice31 & ~state.slice142);
        state.slice142 = (state.slice151 ^ state.slice142);

        state.slice159 = (state.slice142 ^ state.slice159);
        state.slice68 = (state.slice159 ^ state.slice68);

        // slice68 is reused for slice54 AND NOT slice0 as soon as slice54 has its value.
        state.slice54 = (state.slice68 ^ state.slice54);
        state.slice68 = (state.slice54 & ~state.slice0);

        // slice115 is the last field taken under the selector slice48; its XOR with slice95 is
        // added to slice107 and the sum goes into slice19, the pivot of the following block.
        state.slice115 = (state.slice48 & ~state.slice115);
        state.slice115 = (state.slice95 ^ state.slice115);

        state.slice107 = (state.slice115 ^ state.slice107);
        state.slice19 = (state.slice107 ^ state.slice19);

        // slice107 holds (slice134 XOR (slice3 AND NOT slice19)) AND NOT slice11 until slice103
        // and slice57 are folded into it.
        state.slice107 = (state.slice3 & ~state.slice19);
        state.slice107 = (state.slice134 ^ state.slice107);

        state.slice107 = (state.slice107 & ~state.slice11);
        // slice162 is widened by slice19 in place and XORed with slice91 and then slice11; slice75
        // consumes it before it is rebuilt from slice125.
        state.slice162 = (state.slice19 | state.slice162);

        state.slice162 = (state.slice91 ^ state.slice162);
        state.slice162 = (state.slice162 ^ state.slice11);

        state.slice115 = (state.slice92 & ~state.slice19);
        state.slice115 = (state.slice116 ^ state.slice115);

        // slice95 first holds slice3 XOR (slice19 OR slice91) for slice108, then is rebuilt as
        // (slice92 XOR (slice35 AND NOT slice19)) AND slice11.
        state.slice95 = (state.slice19 | state.slice91);
        state.slice95 = (state.slice3 ^ state.slice95);

        state.slice108 = (state.slice95 ^ state.slice108);
        state.slice95 = (state.slice35 & ~state.slice19);

        state.slice95 = (state.slice92 ^ state.slice95);
        state.slice95 = (state.slice95 & state.slice11);

        // slice159 and slice142 both start from slice19 OR slice35: slice159 gains slice91 and is
        // ORed with slice11, while slice142 feeds the slice151 term that is ORed with slice57.
        state.slice159 = (state.slice19 | state.slice35);
        state.slice159 = (state.slice91 ^ state.slice159);

        state.slice159 = (state.slice11 | state.slice159);
        state.slice142 = (state.slice19 | state.slice35);

        state.slice151 = (state.slice116 ^ state.slice19);
        state.slice151 = (state.slice11 & ~state.slice151);

        state.slice151 = (state.slice142 ^ state.slice151);
        state.slice151 = (state.slice57 | state.slice151);

        state.slice142 = (state.slice3 & ~state.slice19);
        state.slice142 = (state.slice11 | state.slice142);

        // slice134 XOR (slice134 AND NOT slice19) reduces to slice134 AND slice19; this slice103
        // value is added to slice126, slice107, slice95 and slice161 before slice103 is reused.
        state.slice103 = (state.slice134 & ~state.slice19);
        state.slice103 = (state.slice134 ^ state.slice103);

        state.slice126 = (state.slice103 ^ state.slice126);
        state.slice126 = (state.slice57 | state.slice126);

        state.slice107 = (state.slice103 ^ state.slice107);
        state.slice107 = (state.slice57 | state.slice107);

        state.slice95 = (state.slice103 ^ state.slice95);
        state.slice95 = (state.slice95 & ~state.slice57);

        // A bit survives into slice95 only where slice27 is 1 and slice19 XOR ((slice103 XOR
        // slice95) AND NOT slice57) is 0.
        state.slice95 = (state.slice19 ^ state.slice95);
        state.slice95 = (state.slice27 & ~state.slice95);

        state.slice161 = (state.slice103 ^ state.slice161);
        // slice103 is reused for slice11 OR slice19, which goes into slice151 before slice151 is
        // inverted under slice27.
        state.slice103 = (state.slice11 | state.slice19);

        state.slice151 = (state.slice103 ^ state.slice151);
        state.slice151 = (state.slice27 & ~state.slice151);

        state.slice103 = (state.slice116 & ~state.slice19);
        state.slice103 = (state.slice35 ^ state.slice103);

        state.slice103 = (state.slice103 & state.slice11);
        state.slice103 = (state.slice35 ^ state.slice103);

        state.slice103 = (state.slice57 | state.slice103);
        state.slice136 = (state.slice19 | state.slice91);

        // slice134 is cleared where slice19 is set and XORed with slice92; its sum with slice75,
        // cleared where slice57 is set and XORed with slice162, stays in slice75 until slice87
        // needs it.
        state.slice134 = (state.slice134 & ~state.slice19);
        state.slice134 = (state.slice92 ^ state.slice134);

        state.slice75 = (state.slice134 ^ state.slice75);
        state.slice75 = (state.slice75 & ~state.slice57);

        state.slice75 = (state.slice162 ^ state.slice75);
        // slice162 is rebuilt from slice125 once slice75 has consumed its previous value; the new
        // term goes into slice126.
        state.slice162 = (state.slice125 & ~state.slice19);

        state.slice162 = (state.slice3 ^ state.slice162);
        state.slice162 = (state.slice162 & state.slice11);

        state.slice162 = (state.slice136 ^ state.slice162);
        state.slice126 = (state.slice162 ^ state.slice126);

        // slice116 keeps its incoming bits only where slice19 is 0 and gains slice91; slice91 is
        // then reused for slice115 XOR (slice11 AND NOT slice116), which completes slice103 and
        // then slice151, landing in slice42.
        state.slice116 = (state.slice116 & ~state.slice19);
        state.slice116 = (state.slice91 ^ state.slice116);

        state.slice91 = (state.slice11 & ~state.slice116);
        state.slice91 = (state.slice115 ^ state.slice91);

        state.slice103 = (state.slice91 ^ state.slice103);
        state.slice151 = (state.slice103 ^ state.slice151);

        state.slice42 = (state.slice151 ^ state.slice42);
        // slice142 absorbs slice116 and passes through slice107 and slice95 into slice38.
        state.slice142 = (state.slice116 ^ state.slice142);

        state.slice107 = (state.slice142 ^ state.slice107);
        state.slice95 = (state.slice107 ^ state.slice95);

        state.slice38 = (state.slice95 ^ state.slice38);
        // slice163 is widened by slice19 and gains slice125; it is added to slice159 here and kept
        // for slice87 later.
        state.slice163 = (state.slice19 | state.slice163);

        state.slice163 = (state.slice125 ^ state.slice163);
        state.slice159 = (state.slice163 ^ state.slice159);

        // The slice159 term lands in slice24, the pivot of the next stage, which pairs it with
        // slice2, slice135, slice32, slice0, slice16 and slice149.
        state.slice159 = (state.slice159 & ~state.slice57);
        state.slice159 = (state.slice161 ^ state.slice159);

        state.slice159 = (state.slice27 & ~state.slice159);
        state.slice159 = (state.slice126 ^ state.slice159);

        state.slice24 = (state.slice159 ^ state.slice24);
        // slice93 still holds slice135 OR slice2 and slice158 holds slice149 AND NOT that OR;
        // slice93 absorbs slice2 OR slice24, slice158 absorbs slice93, and slice158 is then
        // inverted under slice32.
        state.slice159 = (state.slice2 | state.slice24);

        state.slice93 = (state.slice159 ^ state.slice93);
        state.slice158 = (state.slice93 ^ state.slice158);

        state.slice158 = (state.slice32 & ~state.slice158);
        // slice159 widens slice2 OR slice24 by slice135 and slice149, later absorbs slice89 and
        // slice103, and ends in the term that slice40 selects for slice19.
        state.slice159 = (state.slice135 | state.slice159);

        state.slice159 = (state.slice149 | state.slice159);
        // slice89 held slice16 OR slice32; AND with slice24, XOR with slice32, and XOR with slice0
        // OR (slice24 AND slice32) give slice151, which waits for slice8.
        state.slice89 = (state.slice24 & state.slice89);

        state.slice89 = (state.slice32 ^ state.slice89);
        state.slice126 = (state.slice135 | state.slice24);

        state.slice161 = (state.slice24 & state.slice120);
        // slice125 = slice2 XOR slice24 feeds slice95, slice107, slice142, slice116, slice136 and
        // slice140 before it is rewritten.
        state.slice125 = (state.slice2 ^ state.slice24);

        state.slice95 = (state.slice149 | state.slice125);
        state.slice107 = (state.slice125 & ~state.slice135);

        state.slice107 = (state.slice2 ^ state.slice107);
        state.slice142 = (state.slice125 ^ state.slice135);

        state.slice116 = (state.slice125 & ~state.slice135);
        state.slice151 = (state.slice24 & state.slice32);

        state.slice151 = (state.slice0 | state.slice151);
        state.slice151 = (state.slice89 ^ state.slice151);

        // slice89 = slice2 AND NOT slice24 is a sub-term of slice103, slice159 and slice91, and
        // after masking by NOT slice149 it meets slice93; its final value, slice103 XOR (slice32
        // AND that), waits for slice40.
        state.slice89 = (state.slice2 & ~state.slice24);
        state.slice103 = (state.slice89 & ~state.slice135);

        state.slice103 = (state.slice103 & ~state.slice149);
        state.slice159 = (state.slice89 ^ state.slice159);

        state.slice159 = (state.slice32 & ~state.slice159);
        state.slice91 = (state.slice89 | state.slice24);

        state.slice115 = (state.slice91 ^ state.slice135);

        state.slice103 = (state.slice115 ^ state.slice103);

        state.slice89 = (state.slice89 & ~state.slice149);
        state.slice89 = (state.slice93 ^ state.slice89);

        state.slice89 = (state.slice32 & state.slice89);
        state.slice89 = (state.slice103 ^ state.slice89);

        // With slice103 equal to slice24 AND slice2, slice103 XOR (slice103 AND NOT slice135)
        // reduces to slice103 AND slice135.
        state.slice103 = (state.slice24 & state.slice2);

        state.slice93 = (state.slice103 & ~state.slice149);
        state.slice93 = (state.slice107 ^ state.slice93);

        state.slice93 = (state.slice32 & ~state.slice93);
        state.slice115 = (state.slice103 & ~state.slice135);

        state.slice115 = (state.slice103 ^ state.slice115);
        state.slice95 = (state.slice115 ^ state.slice95);

        state.slice95 = (state.slice32 & ~state.slice95);
        state.slice115 = (state.slice115 & ~state.slice149);

        state.slice115 = (state.slice126 ^ state.slice115);
        state.slice93 = (state.slice115 ^ state.slice93);

        // slice103 is widened with slice149 and XORed with slice142 to complete slice159, then
        // reused as slice164 XOR slice24.
        state.slice103 = (state.slice149 | state.slice103);
        state.slice103 = (state.slice142 ^ state.slice103);

        state.slice159 = (state.slice103 ^ state.slice159);
        state.slice103 = (state.slice164 ^ state.slice24);

        // slice157 still holds slice0 OR slice164 and absorbs slice24 AND slice150, where slice150
        // is slice32 AND slice16.
        state.slice142 = (state.slice24 & ~state.slice120);
        state.slice142 = (state.slice150 ^ state.slice142);

        state.slice115 = (state.slice24 & state.slice150);
        state.slice157 = (state.slice115 ^ state.slice157);

        // slice140 held slice135 OR slice2 and now absorbs slice24; slice149 AND NOT that, XORed
        // with slice107, adds into slice95.
        state.slice115 = (state.slice24 & ~state.slice135);
        state.slice140 = (state.slice24 ^ state.slice140);

        state.slice126 = (state.slice149 & ~state.slice140);
        state.slice126 = (state.slice107 ^ state.slice126);

        state.slice95 = (state.slice126 ^ state.slice95);
        // slice126 becomes slice164 OR slice24, since slice164 and slice24 AND NOT slice164 never
        // share a set bit, so their XOR equals their OR.
        state.slice126 = (state.slice24 & ~state.slice164);

        state.slice126 = (state.slice164 ^ state.slice126);
        // slice113 held slice16 OR slice32; slice24 AND NOT that, XORed with slice120, is kept for
        // the slice91 term.
        state.slice113 = (state.slice24 & ~state.slice113);

        state.slice113 = (state.slice120 ^ state.slice113);
        // slice24 AND NOT (slice24 AND NOT slice2) reduces to slice24 AND slice2 in slice162; both
        // values feed the slice136, slice140 and slice116 terms.
        state.slice107 = (state.slice24 & ~state.slice2);

        state.slice162 = (state.slice24 & ~state.slice107);
        state.slice136 = (state.slice135 | state.slice162);

        state.slice136 = (state.slice125 ^ state.slice136);
        state.slice136 = (state.slice136 & ~state.slice149);

        state.slice136 = (state.slice140 ^ state.slice136);
        state.slice158 = (state.slice136 ^ state.slice158);

        state.slice116 = (state.slice162 ^ state.slice116);
        state.slice115 = (state.slice162 ^ state.slice115);

        // slice107 XOR (slice107 AND NOT slice135) reduces to slice107 AND slice135.
        state.slice162 = (state.slice107 & ~state.slice135);
        state.slice162 = (state.slice107 ^ state.slice162);

        state.slice136 = (state.slice32 & ~state.slice162);
        state.slice140 = (state.slice135 | state.slice107);

        state.slice140 = (state.slice107 ^ state.slice140);
        state.slice140 = (state.slice149 & ~state.slice140);

        state.slice140 = (state.slice125 ^ state.slice140);
        state.slice136 = (state.slice140 ^ state.slice136);

        state.slice140 = (state.slice149 | state.slice107);
        state.slice140 = (state.slice115 ^ state.slice140);

        state.slice140 = (state.slice32 & state.slice140);
        state.slice140 = (state.slice162 ^ state.slice140);

        // slice107 is widened with slice135, XORed with slice91 (slice89 OR slice24), ORed with
        // slice149, XORed with slice116 and then with slice32; that value waits for slice40.
        state.slice107 = (state.slice135 | state.slice107);
        state.slice107 = (state.slice91 ^ state.slice107);

        state.slice107 = (state.slice149 | state.slice107);
        state.slice107 = (state.slice116 ^ state.slice107);

        state.slice107 = (state.slice107 ^ state.slice32);
        // The remaining slice24 terms combine the slice32 and slice16 pairings with slice0;
        // slice116, slice91, slice113, slice79, slice161, slice164, slice142, slice120 and
        // slice150 finished here are consumed once slice8 is updated.
        state.slice116 = (state.slice24 & ~state.slice76);

        state.slice116 = (state.slice79 ^ state.slice116);
        state.slice91 = (state.slice0 | state.slice116);

        state.slice91 = (state.slice113 ^ state.slice91);
        state.slice116 = (state.slice0 | state.slice116);

        state.slice116 = (state.slice76 ^ state.slice116);
        state.slice113 = (state.slice24 & ~state.slice32);

        state.slice113 = (state.slice120 ^ state.slice113);
        state.slice113 = (state.slice0 | state.slice113);

        state.slice113 = (state.slice142 ^ state.slice113);
        // slice79 held slice32 AND slice16; slice24 AND NOT that, XORed with slice164, ORed with
        // slice0 and XORed with slice161 (slice24 AND slice120) is kept for slice157.
        state.slice79 = (state.slice24 & ~state.slice79);

        state.slice79 = (state.slice164 ^ state.slice79);
        state.slice79 = (state.slice0 | state.slice79);

        state.slice79 = (state.slice161 ^ state.slice79);
        state.slice161 = (state.slice24 & ~state.slice32);

        // slice32 XOR (slice24 AND NOT slice32) equals slice32 OR slice24, because the two terms
        // never share a set bit.
        state.slice161 = (state.slice32 ^ state.slice161);
        state.slice164 = (state.slice161 & ~state.slice0);

        state.slice164 = (state.slice24 ^ state.slice164);
        state.slice161 = (state.slice0 | state.slice161);

        // slice76 held slice32 AND NOT slice16, so XOR with slice24 AND slice76 clears exactly the
        // bits of slice32 where slice24 is 1 and slice16 is 0.
        state.slice76 = (state.slice24 & state.slice76);
        state.slice76 = (state.slice32 ^ state.slice76);

        state.slice161 = (state.slice76 ^ state.slice161);
        state.slice142 = (state.slice0 | state.slice76);

        state.slice142 = (state.slice103 ^ state.slice142);
        state.slice120 = (state.slice24 & ~state.slice32);

        state.slice120 = (state.slice0 | state.slice120);
        state.slice120 = (state.slice126 ^ state.slice120);

        state.slice150 = (state.slice24 & state.slice150);
        state.slice150 = (state.slice16 ^ state.slice150);

        state.slice150 = (state.slice0 & state.slice150);
        state.slice150 = (state.slice103 ^ state.slice150);

        // slice87 absorbs slice163 and is ORed with slice57, XORed with slice108, masked by
        // slice27 and XORed with slice75 before landing in slice44, which is paired below with
        // slice6, slice28 and slice36.
        state.slice87 = (state.slice163 ^ state.slice87);
        state.slice87 = (state.slice57 | state.slice87);

        state.slice87 = (state.slice108 ^ state.slice87);
        state.slice87 = (state.slice87 & state.slice27);

        state.slice87 = (state.slice75 ^ state.slice87);
        state.slice44 = (state.slice87 ^ state.slice44);

        // slice87 and slice75 hold the two one-sided differences of slice44 and slice6; slice75
        // XOR (slice75 AND NOT slice28) reduces to slice75 AND slice28 before masking by NOT
        // slice36.
        state.slice87 = (state.slice44 & ~state.slice6);
        state.slice75 = (state.slice6 & ~state.slice44);

        state.slice108 = (state.slice75 & ~state.slice28);
        state.slice108 = (state.slice75 ^ state.slice108);

        state.slice108 = (state.slice108 & ~state.slice36);
        state.slice75 = (state.slice75 & ~state.slice28);

        state.slice75 = (state.slice87 ^ state.slice75);
        // slice163 and slice75 both receive the same masked value and are extended separately.
        state.slice163 = (state.slice75 & ~state.slice36);

        state.slice75 = (state.slice75 & ~state.slice36);
        // slice6 AND NOT (slice44 AND slice6) reduces to slice6 AND NOT slice44; that slice115
        // completes slice71, slice125 and slice111.
        state.slice103 = (state.slice44 ^ state.slice6);

        state.slice126 = (state.slice103 & ~state.slice28);
        state.slice162 = (state.slice44 & state.slice6);

        state.slice115 = (state.slice6 & ~state.slice162);
        // slice71 (slice28 OR slice36) absorbs slice115 here and waits for slice60.
        state.slice71 = (state.slice115 ^ state.slice71);

        state.slice125 = (state.slice28 | state.slice115);
        state.slice125 = (state.slice87 ^ state.slice125);

        state.slice125 = (state.slice125 ^ state.slice36);
        state.slice111 = (state.slice115 ^ state.slice111);

        state.slice134 = (state.slice111 & ~state.slice36);
        state.slice75 = (state.slice111 ^ state.slice75);

        state.slice13 = (state.slice162 ^ state.slice13);
        state.slice160 = (state.slice13 ^ state.slice160);

        // slice92 becomes slice115 XOR (slice162 AND NOT slice28 AND NOT slice36); slice115 is
        // reused for slice28 OR slice162 afterwards.
        state.slice92 = (state.slice162 & ~state.slice28);
        state.slice92 = (state.slice92 & ~state.slice36);

        state.slice92 = (state.slice115 ^ state.slice92);
        state.slice115 = (state.slice28 | state.slice162);

        // slice67 = slice6 OR slice44 is the base for slice114, slice123, slice59 and slice87.
        // slice67 XOR (slice28 OR slice67) reduces to slice28 AND NOT slice67 before the XOR with
        // slice36.
        state.slice67 = (state.slice6 | state.slice44);
        state.slice114 = (state.slice67 & ~state.slice28);

        state.slice123 = (state.slice28 | state.slice67);
        state.slice123 = (state.slice67 ^ state.slice123);

        state.slice123 = (state.slice123 ^ state.slice36);
        state.slice59 = (state.slice28 | state.slice67);

        // slice87 is still slice44 AND NOT slice6 here; the resulting slice59 is XORed into
        // slice72, which has held slice6 OR slice36 since slice36 was updated.
        state.slice59 = (state.slice87 ^ state.slice59);
        state.slice72 = (state.slice59 ^ state.slice72);

        state.slice59 = (state.slice67 & ~state.slice28);
        state.slice59 = (state.slice162 ^ state.slice59);

        state.slice59 = (state.slice59 & ~state.slice36);
        // (slice6 OR slice44) AND NOT slice6 reduces to slice44 AND NOT slice6, the same value
        // slice87 held before; it then feeds slice163, slice126, slice111 and slice114.
        state.slice87 = (state.slice67 & ~state.slice6);

        state.slice163 = (state.slice87 ^ state.slice163);
        state.slice126 = (state.slice87 ^ state.slice126);

        // slice128 (slice6 AND NOT slice28 AND NOT slice36) absorbs slice126 before slice126 is
        // inverted under slice36 and XORed with slice111.
        state.slice128 = (state.slice126 ^ state.slice128);
        state.slice126 = (state.slice36 & ~state.slice126);

        state.slice126 = (state.slice111 ^ state.slice126);
        state.slice111 = (state.slice28 | state.slice87);

        state.slice111 = (state.slice162 ^ state.slice111);
        state.slice134 = (state.slice111 ^ state.slice134);

        state.slice114 = (state.slice87 ^ state.slice114);
        state.slice114 = (state.slice36 | state.slice114);

        state.slice114 = (state.slice13 ^ state.slice114);
        // slice67 is widened with slice28 and XORed with slice103 (slice44 XOR slice6), and
        // slice59 absorbs it; that slice59 waits for slice60.
        state.slice67 = (state.slice28 | state.slice67);

        state.slice67 = (state.slice103 ^ state.slice67);
        state.slice59 = (state.slice67 ^ state.slice59);

        // Last read of the slice48 selector: its AND with slice78, XORed with slice69, is ORed
        // into slice86 and XORed with slice131 before landing in slice1, which is then paired with
        // slice17, slice25, slice33, slice9 and slice63.
        state.slice48 = (state.slice78 & state.slice48);
        state.slice48 = (state.slice69 ^ state.slice48);

        state.slice86 = (state.slice48 | state.slice86);
        state.slice86 = (state.slice131 ^ state.slice86);

        state.slice1 = (state.slice86 ^ state.slice1);
        // slice17 AND NOT (slice17 AND slice1) reduces to slice17 AND NOT slice1; slice131 is then
        // widened with slice25 and masked by slice33.
        state.slice86 = (state.slice17 & state.slice1);

        state.slice131 = (state.slice17 & ~state.slice86);
        state.slice131 = (state.slice25 | state.slice131);

        state.slice131 = (state.slice33 & state.slice131);
        // slice73 has kept slice25 OR slice17 since the opening steps; XOR with slice86 and an
        // inverted mask under slice33 give the term added to slice133, which is then ORed with
        // slice63.
        state.slice73 = (state.slice86 ^ state.slice73);

        state.slice73 = (state.slice33 & ~state.slice73);
        state.slice133 = (state.slice73 ^ state.slice133);

        state.slice133 = (state.slice63 | state.slice133);
        // slice86 XOR (slice86 AND NOT slice25) reduces to slice86 AND slice25, which is split by
        // slice33 into slice86 and slice73.
        state.slice73 = (state.slice86 & ~state.slice25);

        state.slice73 = (state.slice86 ^ state.slice73);
        state.slice86 = (state.slice33 & state.slice73);

        state.slice73 = (state.slice33 & ~state.slice73);
        // slice48 is reused for slice1 XOR slice17. slice69 and slice78 both get slice25 OR
        // slice48; slice78 then reduces to slice25 AND NOT slice48 before inversion under slice33.
        state.slice48 = (state.slice1 ^ state.slice17);

        state.slice69 = (state.slice25 | state.slice48);
        state.slice78 = (state.slice25 | state.slice48);

        state.slice78 = (state.slice48 ^ state.slice78);
        state.slice78 = (state.slice33 & ~state.slice78);

        // slice48 XOR (slice48 AND NOT slice25) reduces to slice48 AND slice25; slice67 holds it
        // for the slice86 and slice131 XORs.
        state.slice67 = (state.slice48 & ~state.slice25);
        state.slice67 = (state.slice48 ^ state.slice67);

        state.slice86 = (state.slice67 ^ state.slice86);
        state.slice131 = (state.slice67 ^ state.slice131);

        // slice85 (slice17 AND NOT slice25) absorbs slice48 and builds slice78, which ends ORed
        // with slice63; slice85 is then split by slice33 into slice131 and its own AND-NOT form.
        state.slice85 = (state.slice48 ^ state.slice85);
        state.slice78 = (state.slice85 ^ state.slice78);

        state.slice78 = (state.slice9 | state.slice78);
        state.slice78 = (state.slice131 ^ state.slice78);

        state.slice78 = (state.slice63 | state.slice78);
        state.slice131 = (state.slice33 & state.slice85);

        state.slice85 = (state.slice85 & ~state.slice33);
        state.slice48 = (state.slice25 | state.slice48);

        state.slice48 = (state.slice1 ^ state.slice48);
        // slice67 is rebuilt as (slice1 AND NOT slice17) XOR slice25 and completes slice85 and
        // slice13.
        state.slice67 = (state.slice1 & ~state.slice17);

        state.slice67 = (state.slice67 ^ state.slice25);
        state.slice85 = (state.slice67 ^ state.slice85);

        state.slice103 = (state.slice25 | state.slice1);
        state.slice103 = (state.slice33 & ~state.slice103);

        state.slice103 = (state.slice48 ^ state.slice103);
        state.slice103 = (state.slice103 & ~state.slice9);

        // slice48 is slice1 OR slice17 and, after slice17 is cleared from it, slice1 AND NOT
        // slice17.
        state.slice48 = (state.slice1 | state.slice17);
        state.slice13 = (state.slice33 & state.slice48);

        state.slice13 = (state.slice67 ^ state.slice13);
        state.slice103 = (state.slice13 ^ state.slice103);

        state.slice48 = (state.slice48 & ~state.slice17);
        state.slice131 = (state.slice48 ^ state.slice131);

        state.slice131 = (state.slice9 | state.slice131);
        state.slice131 = (state.slice86 ^ state.slice131);

        state.slice131 = (state.slice63 & state.slice131);
        // slice65 is widened by slice1, XORed with slice97 and folded into slice60, the pivot
        // paired next with slice22, slice38 and slice52.
        state.slice65 = (state.slice1 | state.slice65);

        state.slice65 = (state.slice97 ^ state.slice65);
        state.slice60 = (state.slice65 ^ state.slice60);

        state.slice65 = (state.slice38 | state.slice60);
        // Terms from the slice44 block are finished under slice60 here: slice128, slice71,
        // slice94, slice115, slice92, slice59, slice72 and slice160 are each combined with
        // slice60, and several are then ORed with or masked by slice52.
        state.slice128 = (state.slice60 & ~state.slice128);

        state.slice128 = (state.slice75 ^ state.slice128);
        state.slice71 = (state.slice60 & state.slice71);

        state.slice71 = (state.slice108 ^ state.slice71);
        state.slice71 = (state.slice71 | state.slice52);

        // slice22 OR (slice60 AND NOT slice22) equals slice22 OR slice60.
        state.slice108 = (state.slice60 & ~state.slice22);
        state.slice75 = (state.slice22 | state.slice108);

        state.slice94 = (state.slice60 & ~state.slice94);
        state.slice94 = (state.slice134 ^ state.slice94);

        state.slice115 = (state.slice60 & ~state.slice115);
        state.slice115 = (state.slice163 ^ state.slice115);

        state.slice115 = (state.slice52 | state.slice115);
        state.slice163 = (state.slice22 | state.slice60);

        state.slice92 = (state.slice60 & state.slice92);
        state.slice92 = (state.slice125 ^ state.slice92);

        // slice3 also serves as a mask in earlier blocks, which therefore read its value from
        // before this update.
        state.slice71 = (state.slice92 ^ state.slice71);
        state.slice3 = (state.slice71 ^ state.slice3);

        state.slice59 = (state.slice60 & ~state.slice59);
        state.slice59 = (state.slice126 ^ state.slice59);

        state.slice115 = (state.slice59 ^ state.slice115);
        // slice115 absorbs slice59 and then slice17 directly; it is next read as a mask for
        // slice89 and slice134.
        state.slice115 = (state.slice115 ^ state.slice17);

        // slice22 AND NOT (slice22 AND NOT slice60) reduces to slice22 AND slice60, the same value
        // slice59 receives.
        state.slice59 = (state.slice60 & state.slice22);
        state.slice126 = (state.slice22 & ~state.slice60);

        state.slice71 = (state.slice38 & ~state.slice126);
        state.slice92 = (state.slice22 & ~state.slice126);

        // slice72 finally brings the held slice6 OR slice36 term under slice60, XORs slice123, ORs
        // slice52, XORs slice94 and goes into slice23.
        state.slice72 = (state.slice60 & state.slice72);
        state.slice72 = (state.slice123 ^ state.slice72);

        state.slice72 = (state.slice52 | state.slice72);
        state.slice72 = (state.slice94 ^ state.slice72);

        state.slice23 = (state.slice72 ^ state.slice23);
        state.slice160 = (state.slice60 & state.slice160);

        state.slice160 = (state.slice114 ^ state.slice160);
        state.slice160 = (state.slice160 & ~state.slice52);

        state.slice160 = (state.slice128 ^ state.slice160);
        state.slice5 = (state.slice160 ^ state.slice5);

        state.slice160 = (state.slice60 ^ state.slice22);

        // slice127 is widened by slice1 and XORed with slice80 before landing in slice10, which
        // later masks slice134, slice64 and slice123.
        state.slice127 = (state.slice1 | state.slice127);
        state.slice127 = (state.slice80 ^ state.slice127);

        state.slice10 = (state.slice127 ^ state.slice10);

        // slice127 is rebuilt as slice17 XOR (slice1 AND NOT slice25) for slice73, then as slice1
        // XOR (slice25 OR slice1), which reduces to slice25 AND NOT slice1.
        state.slice127 = (state.slice1 & ~state.slice25);
        state.slice127 = (state.slice17 ^ state.slice127);

        state.slice73 = (state.slice127 ^ state.slice73);
        state.slice127 = (state.slice25 | state.slice1);

        state.slice127 = (state.slice1 ^ state.slice127);
        state.slice80 = (state.slice33 & ~state.slice127);

        state.slice80 = (state.slice69 ^ state.slice80);
        state.slice80 = (state.slice9 | state.slice80);

        // slice137 is widened by slice1, XORed with slice152 and folded into slice8. Most of the
        // following steps combine a slice24-stage term with slice8 and then with slice62, so
        // slice8 must be updated first.
        state.slice137 = (state.slice1 | state.slice137);
        state.slice137 = (state.slice152 ^ state.slice137);

        state.slice8 = (state.slice137 ^ state.slice8);
        state.slice151 = (state.slice8 & state.slice151);

        state.slice151 = (state.slice116 ^ state.slice151);
        state.slice151 = (state.slice62 & state.slice151);

        state.slice157 = (state.slice8 & state.slice157);
        state.slice157 = (state.slice79 ^ state.slice157);

        state.slice157 = (state.slice157 | state.slice62);
        state.slice76 = (state.slice8 & state.slice76);

        state.slice76 = (state.slice139 ^ state.slice76);
        state.slice76 = (state.slice62 | state.slice76);

        state.slice120 = (state.slice8 & state.slice120);
        state.slice120 = (state.slice91 ^ state.slice120);

        state.slice120 = (state.slice120 & ~state.slice62);
        state.slice161 = (state.slice8 & state.slice161);

        state.slice161 = (state.slice113 ^ state.slice161);
        state.slice76 = (state.slice161 ^ state.slice76);

        // slice41 also serves as a mask in the slice57 block further down, which therefore sees
        // this new value.
        state.slice41 = (state.slice76 ^ state.slice41);
        state.slice164 = (state.slice8 & ~state.slice164);

        state.slice164 = (state.slice142 ^ state.slice164);
        state.slice157 = (state.slice164 ^ state.slice157);

        // slice27 is paired with slice5 in the next four steps; slice5 XOR (slice5 AND NOT
        // slice27) reduces to slice5 AND slice27.
        state.slice27 = (state.slice157 ^ state.slice27);
        state.slice157 = (state.slice5 & ~state.slice27);

        state.slice157 = (state.slice5 ^ state.slice157);
        state.slice142 = (state.slice27 | state.slice5);

        state.slice76 = (state.slice5 ^ state.slice27);
        state.slice161 = (state.slice5 & ~state.slice27);

        // slice151 (slice62 AND (slice116 XOR (slice8 AND slice151))) absorbs slice164 and goes
        // into slice31.
        state.slice151 = (state.slice164 ^ state.slice151);
        state.slice31 = (state.slice151 ^ state.slice31);

        // slice110 has held slice0 OR slice32 since the slice32 pairings; masked by slice8 and
        // XORed with slice150, then with slice120, it produces the term folded into slice84.
        state.slice110 = (state.slice8 & state.slice110);
        state.slice110 = (state.slice150 ^ state.slice110);

        state.slice120 = (state.slice110 ^ state.slice120);
        state.slice84 = (state.slice120 ^ state.slice84);

        // slice120 and slice110 are consumed after slice21 is updated, absorbing slice150 and
        // slice113.
        state.slice120 = (state.slice5 | state.slice84);
        state.slice110 = (state.slice5 & ~state.slice84);

        // slice64 keeps its incoming bits only where slice1 is 0, absorbs slice145 and goes into
        // slice58, which is paired below with slice34, slice42, slice50 and slice26.
        state.slice64 = (state.slice64 & ~state.slice1);
        state.slice64 = (state.slice145 ^ state.slice64);

        state.slice58 = (state.slice64 ^ state.slice58);
        // slice64 is slice42 AND slice58, slice145 is slice34 XOR slice58, slice151 is slice34 AND
        // NOT slice58, slice164 equals slice58 OR slice34, slice91 is slice58 AND NOT slice34, and
        // slice58 AND NOT slice91 reduces to slice58 AND slice34.
        state.slice64 = (state.slice42 & state.slice58);

        state.slice145 = (state.slice34 ^ state.slice58);
        state.slice150 = (state.slice42 & state.slice145);

        state.slice151 = (state.slice34 & ~state.slice58);
        state.slice164 = (state.slice58 | state.slice151);

        state.slice113 = (state.slice34 | state.slice58);
        state.slice91 = (state.slice58 & ~state.slice34);

        state.slice139 = (state.slice58 & ~state.slice91);
        state.slice79 = (state.slice50 & ~state.slice91);

        // slice116 = slice1 AND NOT slice25 starts two terms: slice137, which via slice9 and
        // slice85 reaches slice133 and slice40, and later slice116 itself, which via slice33,
        // slice127, slice9 and slice73 reaches slice26.
        state.slice116 = (state.slice1 & ~state.slice25);
        state.slice137 = (state.slice116 & ~state.slice33);

        state.slice137 = (state.slice9 | state.slice137);
        state.slice137 = (state.slice85 ^ state.slice137);

        state.slice133 = (state.slice137 ^ state.slice133);
        state.slice40 = (state.slice133 ^ state.slice40);

        // slice40 selects four saved slice24-stage terms: slice140 goes to slice15, slice89 stays
        // for slice115, slice95 goes to slice37 and slice93 goes to slice19.
        state.slice140 = (state.slice40 & ~state.slice140);
        state.slice140 = (state.slice136 ^ state.slice140);

        // slice15 receives its second XOR here; the earlier slice15 block read the value from
        // before this one.
        state.slice15 = (state.slice140 ^ state.slice15);
        state.slice140 = (state.slice15 & ~state.slice23);

        state.slice136 = (state.slice31 | state.slice15);
        state.slice133 = (state.slice15 & state.slice23);

        state.slice89 = (state.slice40 & ~state.slice89);
        state.slice89 = (state.slice158 ^ state.slice89);

        state.slice89 = (state.slice89 ^ state.slice1);
        state.slice158 = (state.slice89 & state.slice115);

        state.slice95 = (state.slice40 & ~state.slice95);
        state.slice95 = (state.slice107 ^ state.slice95);

        state.slice37 = (state.slice95 ^ state.slice37);
        // slice95 and slice107 use the updated slice37 and are consumed after slice21 is updated.
        state.slice95 = (state.slice37 & ~state.slice5);

        state.slice107 = (state.slice5 | state.slice37);
        state.slice93 = (state.slice40 & state.slice93);

        state.slice93 = (state.slice159 ^ state.slice93);
        state.slice19 = (state.slice93 ^ state.slice19);

        state.slice93 = (state.slice19 & ~state.slice27);
        state.slice159 = (state.slice27 | state.slice19);

        state.slice116 = (state.slice33 & state.slice116);
        state.slice116 = (state.slice127 ^ state.slice116);

        state.slice116 = (state.slice9 | state.slice116);
        state.slice116 = (state.slice73 ^ state.slice116);

        state.slice131 = (state.slice116 ^ state.slice131);
        // slice26 becomes the pivot of the longest block that follows, paired with slice58,
        // slice34, slice42, slice50, slice135, slice2 and slice105, with the slice58 pairings
        // reused as masks.
        state.slice26 = (state.slice131 ^ state.slice26);

        // slice113 (slice34 OR slice58) is used here as a mask and then absorbs slice26 before
        // this term is added to it.
        state.slice131 = (state.slice26 & ~state.slice113);
        state.slice131 = (state.slice42 & state.slice131);

        state.slice73 = (state.slice26 & ~state.slice58);
        state.slice73 = (state.slice42 | state.slice73);

        state.slice113 = (state.slice113 ^ state.slice26);
        state.slice131 = (state.slice113 ^ state.slice131);

        state.slice127 = (state.slice26 & state.slice34);
        state.slice127 = (state.slice58 ^ state.slice127);

        state.slice127 = (state.slice42 & state.slice127);
        state.slice137 = (state.slice26 & ~state.slice91);

        state.slice137 = (state.slice151 ^ state.slice137);
        state.slice85 = (state.slice42 & state.slice137);

        state.slice85 = (state.slice139 ^ state.slice85);
        // slice152 = slice34 XOR (slice26 AND (slice58 OR slice34)) goes into slice64 under
        // slice50, then slice152 is reused for slice135 OR slice26.
        state.slice152 = (state.slice26 & state.slice164);

        state.slice152 = (state.slice34 ^ state.slice152);
        state.slice64 = (state.slice152 ^ state.slice64);

        state.slice64 = (state.slice50 & state.slice64);
        // slice26 XOR (slice2 OR slice135 OR slice26) reduces to (slice2 OR slice135) AND NOT
        // slice26.
        state.slice152 = (state.slice135 | state.slice26);

        state.slice69 = (state.slice2 | state.slice152);
        state.slice152 = (state.slice2 | state.slice152);

        state.slice152 = (state.slice26 ^ state.slice152);
        state.slice128 = (state.slice26 & ~state.slice34);

        state.slice128 = (state.slice145 ^ state.slice128);
        state.slice114 = (state.slice42 & state.slice128);

        state.slice128 = (state.slice128 & ~state.slice42);
        state.slice72 = (state.slice26 & ~state.slice139);

        state.slice72 = (state.slice58 ^ state.slice72);
        // slice94 = slice26 AND slice135 starts slice123 (via slice118, cleared where slice105 is
        // set), slice125 (slice94 AND NOT slice2) and slice134 (via slice2 and slice34, ORed with
        // slice105).
        state.slice94 = (state.slice26 & state.slice135);

        state.slice123 = (state.slice94 & ~state.slice34);
        state.slice123 = (state.slice118 ^ state.slice123);

        state.slice123 = (state.slice123 & ~state.slice105);
        state.slice125 = (state.slice94 & ~state.slice2);

        state.slice134 = (state.slice94 ^ state.slice2);
        state.slice134 = (state.slice134 | state.slice34);

        state.slice134 = (state.slice94 ^ state.slice134);
        state.slice134 = (state.slice105 | state.slice134);

        state.slice97 = (state.slice26 & ~state.slice91);
        state.slice97 = (state.slice91 ^ state.slice97);

        state.slice97 = (state.slice97 & ~state.slice42);
        state.slice97 = (state.slice137 ^ state.slice97);

        state.slice79 = (state.slice97 ^ state.slice79);
        // slice97 = slice135 XOR slice26 goes into slice69, which is then split by slice34 into
        // slice137 (ORed with slice105) and its own AND-NOT form.
        state.slice97 = (state.slice135 ^ state.slice26);

        state.slice69 = (state.slice97 ^ state.slice69);
        state.slice137 = (state.slice34 & state.slice69);

        state.slice137 = (state.slice105 | state.slice137);
        state.slice69 = (state.slice34 & ~state.slice69);

        // slice86 = slice2 OR slice97 is ORed with slice34 into slice48 and, separately, cleared
        // where slice34 is set; slice48 XOR slice152 is added to slice134, which is then masked by
        // slice10.
        state.slice86 = (state.slice2 | state.slice97);
        state.slice48 = (state.slice86 | state.slice34);

        state.slice48 = (state.slice152 ^ state.slice48);
        state.slice134 = (state.slice48 ^ state.slice134);

        state.slice134 = (state.slice10 & state.slice134);
        state.slice86 = (state.slice86 & ~state.slice34);

        // slice26 AND NOT (slice26 AND NOT slice135) reduces to slice26 AND slice135 in the second
        // slice48 step.
        state.slice48 = (state.slice26 & ~state.slice135);
        state.slice96 = (state.slice48 ^ state.slice96);

        state.slice96 = (state.slice96 & ~state.slice105);
        state.slice152 = (state.slice48 ^ state.slice2);

        state.slice48 = (state.slice26 & ~state.slice48);
        state.slice48 = (state.slice2 | state.slice48);

        state.slice48 = (state.slice94 ^ state.slice48);
        state.slice48 = (state.slice34 & ~state.slice48);

        state.slice48 = (state.slice97 ^ state.slice48);
        // slice91 XOR (slice26 AND slice91) reduces to slice91 AND NOT slice26, that is slice58
        // AND NOT slice34 AND NOT slice26.
        state.slice13 = (state.slice26 & state.slice91);

        state.slice13 = (state.slice91 ^ state.slice13);
        state.slice13 = (state.slice42 & ~state.slice13);

        state.slice13 = (state.slice113 ^ state.slice13);
        state.slice64 = (state.slice13 ^ state.slice64);

        // slice13 is rebuilt as slice58 XOR (slice26 AND NOT slice34) and used by slice128,
        // slice113 and slice85 under slice42 and slice50.
        state.slice13 = (state.slice26 & ~state.slice34);
        state.slice13 = (state.slice58 ^ state.slice13);

        state.slice128 = (state.slice13 ^ state.slice128);
        state.slice128 = (state.slice50 & ~state.slice128);

        state.slice113 = (state.slice42 & ~state.slice13);
        state.slice113 = (state.slice72 ^ state.slice113);

        state.slice113 = (state.slice50 & state.slice113);
        // slice145 XOR (slice26 AND NOT slice145) equals slice145 OR slice26, because the two
        // terms never share a set bit; slice72 then keeps slice42 AND NOT that OR until it absorbs
        // slice150.
        state.slice72 = (state.slice26 & ~state.slice145);

        state.slice72 = (state.slice145 ^ state.slice72);
        state.slice150 = (state.slice72 ^ state.slice150);

        state.slice150 = (state.slice50 & ~state.slice150);
        state.slice150 = (state.slice85 ^ state.slice150);

        // slice150, after slice113 is XORed in, gives slice7 its second update; slice136 (slice31
        // OR slice15) is then masked by the new slice7.
        state.slice150 = (state.slice4 | state.slice150);
        state.slice72 = (state.slice42 & ~state.slice72);

        state.slice85 = (state.slice26 & ~state.slice151);
        state.slice85 = (state.slice145 ^ state.slice85);

        state.slice85 = (state.slice42 | state.slice85);
        state.slice85 = (state.slice13 ^ state.slice85);

        state.slice113 = (state.slice85 ^ state.slice113);
        state.slice150 = (state.slice113 ^ state.slice150);

        state.slice7 = (state.slice150 ^ state.slice7);
        state.slice136 = (state.slice7 & state.slice136);

        // slice139 held slice58 AND slice34; slice150 XOR (slice42 AND NOT slice150) reduces to
        // slice150 OR slice42.
        state.slice150 = (state.slice26 & ~state.slice34);
        state.slice150 = (state.slice139 ^ state.slice150);

        state.slice139 = (state.slice42 & ~state.slice150);
        state.slice139 = (state.slice150 ^ state.slice139);

        state.slice150 = (state.slice26 & state.slice58);
        state.slice150 = (state.slice145 ^ state.slice150);

        state.slice145 = (state.slice42 & state.slice150);
        state.slice145 = (state.slice34 ^ state.slice145);

        state.slice145 = (state.slice50 & state.slice145);
        state.slice145 = (state.slice127 ^ state.slice145);

        state.slice145 = (state.slice4 | state.slice145);
        state.slice73 = (state.slice150 ^ state.slice73);

        state.slice128 = (state.slice73 ^ state.slice128);
        state.slice145 = (state.slice128 ^ state.slice145);

        // slice21 is paired with slice37, slice5 and slice84 next; slice37 AND NOT (slice37 AND
        // NOT slice21) reduces to slice37 AND slice21.
        state.slice21 = (state.slice145 ^ state.slice21);
        state.slice145 = (state.slice37 & ~state.slice21);

        state.slice128 = (state.slice37 & ~state.slice145);
        state.slice107 = (state.slice145 ^ state.slice107);

        state.slice107 = (state.slice107 & ~state.slice84);
        state.slice107 = (state.slice21 ^ state.slice107);

        // slice73 and slice150 both start from slice5 OR slice145.
        state.slice73 = (state.slice5 | state.slice145);
        state.slice73 = (state.slice37 ^ state.slice73);

        state.slice73 = (state.slice84 | state.slice73);
        state.slice150 = (state.slice5 | state.slice145);

        state.slice127 = (state.slice145 & ~state.slice5);
        // slice85 and slice13 both receive slice5 OR slice113 and then diverge; slice37 OR
        // (slice21 AND NOT slice37) equals slice37 OR slice21.
        state.slice113 = (state.slice21 & ~state.slice37);

        state.slice85 = (state.slice5 | state.slice113);
        state.slice13 = (state.slice5 | state.slice113);

        state.slice13 = (state.slice128 ^ state.slice13);
        state.slice128 = (state.slice37 | state.slice113);

        state.slice85 = (state.slice128 ^ state.slice85);
        state.slice85 = (state.slice84 | state.slice85);

        state.slice128 = (state.slice128 & ~state.slice5);
        state.slice128 = (state.slice21 ^ state.slice128);

        state.slice85 = (state.slice128 ^ state.slice85);
        state.slice113 = (state.slice113 & ~state.slice5);

        state.slice113 = (state.slice145 ^ state.slice113);
        state.slice110 = (state.slice113 ^ state.slice110);

        state.slice113 = (state.slice37 | state.slice21);
        state.slice95 = (state.slice113 ^ state.slice95);

        state.slice113 = (state.slice84 & ~state.slice95);
        state.slice113 = (state.slice21 ^ state.slice113);

        state.slice73 = (state.slice95 ^ state.slice73);
        // slice21 XOR slice5 is ORed with slice84 twice, once into slice145 with slice127 and once
        // into slice95 with slice13.
        state.slice95 = (state.slice21 ^ state.slice5);

        state.slice145 = (state.slice95 | state.slice84);
        state.slice145 = (state.slice127 ^ state.slice145);

        state.slice95 = (state.slice95 | state.slice84);
        state.slice95 = (state.slice13 ^ state.slice95);

        // slice13 finishes slice150, which is XORed into slice120 (slice5 OR slice84); slice150 is
        // then reused for slice26 AND slice164.
        state.slice13 = (state.slice21 ^ state.slice37);
        state.slice150 = (state.slice13 ^ state.slice150);

        state.slice120 = (state.slice150 ^ state.slice120);
        state.slice150 = (state.slice26 & state.slice164);

        state.slice72 = (state.slice150 ^ state.slice72);
        state.slice72 = (state.slice50 & state.slice72);

        state.slice72 = (state.slice131 ^ state.slice72);
        state.slice72 = (state.slice72 & ~state.slice4);

        state.slice72 = (state.slice79 ^ state.slice72);
        // slice57 receives its second XOR, then is paired with slice41 and slice3: slice72 and
        // slice79 are slice57 AND NOT slice41, slice131, slice150 and slice128 are slice57 AND
        // slice41, slice13 is slice57 AND slice3, and slice127 is slice3 AND (slice41 XOR
        // slice57).
        state.slice57 = (state.slice72 ^ state.slice57);

        state.slice72 = (state.slice57 & ~state.slice41);
        state.slice79 = (state.slice57 & ~state.slice41);

        state.slice131 = (state.slice57 & state.slice41);
        state.slice150 = (state.slice57 & state.slice41);

        state.slice13 = (state.slice57 & state.slice3);
        state.slice127 = (state.slice41 ^ state.slice57);

        state.slice127 = (state.slice3 & state.slice127);
        state.slice128 = (state.slice57 & state.slice41);

        // slice164 (slice58 OR slice34) masked by slice26 and XORed with slice151 completes
        // slice114, which runs through slice50, slice139 and slice4 and lands with slice64 in
        // slice47.
        state.slice164 = (state.slice26 & state.slice164);
        state.slice164 = (state.slice151 ^ state.slice164);

        state.slice114 = (state.slice164 ^ state.slice114);
        state.slice114 = (state.slice50 & ~state.slice114);

        state.slice114 = (state.slice139 ^ state.slice114);
        state.slice114 = (state.slice114 & ~state.slice4);

        state.slice114 = (state.slice64 ^ state.slice114);
        state.slice47 = (state.slice114 ^ state.slice47);

        // slice114 OR slice26 equals slice135 OR slice26, since slice114 is slice135 AND NOT
        // slice26.
        state.slice114 = (state.slice135 & ~state.slice26);
        state.slice64 = (state.slice114 | state.slice26);

        state.slice139 = (state.slice64 & ~state.slice2);
        state.slice139 = (state.slice135 ^ state.slice139);

        state.slice86 = (state.slice139 ^ state.slice86);
        // slice134 absorbs slice86 and slice137 and then slice25 directly; the four steps after it
        // pair slice134 with slice115, writing the OR twice and the AND-NOT twice.
        state.slice137 = (state.slice86 ^ state.slice137);

        state.slice134 = (state.slice137 ^ state.slice134);
        state.slice134 = (state.slice134 ^ state.slice25);

        state.slice137 = (state.slice115 | state.slice134);
        state.slice86 = (state.slice134 & ~state.slice115);

        state.slice164 = (state.slice115 | state.slice134);
        state.slice151 = (state.slice134 & ~state.slice115);

        state.slice69 = (state.slice139 ^ state.slice69);
        // slice64 (slice135 OR slice26) is cleared where slice2 or slice34 is set, XORed with
        // slice125 (slice94 AND NOT slice2) and inverted under slice10.
        state.slice64 = (state.slice64 & ~state.slice2);

        state.slice64 = (state.slice64 & ~state.slice34);
        state.slice64 = (state.slice125 ^ state.slice64);

        state.slice64 = (state.slice10 & ~state.slice64);
        // slice141 has held slice135 AND NOT slice2 since the slice2 pairings; the chain here
        // builds the term later completed with slice125.
        state.slice141 = (state.slice114 ^ state.slice141);

        state.slice141 = (state.slice141 | state.slice34);
        state.slice141 = (state.slice2 ^ state.slice141);

        state.slice141 = (state.slice105 | state.slice141);
        // slice125 = slice135 XOR (slice2 OR slice114) feeds slice91 through slice34, and, cleared
        // where slice34 is set and XORed with slice97, completes slice141.
        state.slice125 = (state.slice2 | state.slice114);

        state.slice125 = (state.slice135 ^ state.slice125);
        state.slice91 = (state.slice34 & state.slice125);

        state.slice91 = (state.slice152 ^ state.slice91);
        state.slice91 = (state.slice91 & ~state.slice105);

        state.slice91 = (state.slice48 ^ state.slice91);
        state.slice125 = (state.slice125 & ~state.slice34);

        state.slice125 = (state.slice97 ^ state.slice125);
        state.slice141 = (state.slice125 ^ state.slice141);

        // slice114 XOR (slice114 AND NOT slice2) reduces to slice114 AND slice2, that is slice135
        // AND slice2 AND NOT slice26; masked by slice34 and XORed with slice118 it completes
        // slice123.
        state.slice125 = (state.slice114 & ~state.slice2);
        state.slice125 = (state.slice114 ^ state.slice125);

        state.slice125 = (state.slice34 & state.slice125);
        state.slice125 = (state.slice118 ^ state.slice125);

        state.slice123 = (state.slice125 ^ state.slice123);
        state.slice123 = (state.slice10 & ~state.slice123);

        state.slice123 = (state.slice91 ^ state.slice123);
        // slice39 takes the final slice123 term. The remaining steps pair slice39 with slice31,
        // writing slice123 and slice125 as slice39 AND NOT slice31, slice91 as their XOR, and
        // slice118 and slice48 as slice39 AND slice31; these and slice67 are the values the fields
        // hold when the method returns.
        state.slice39 = (state.slice123 ^ state.slice39);

        state.slice123 = (state.slice39 & ~state.slice31);
        state.slice91 = (state.slice31 ^ state.slice39);

        state.slice125 = (state.slice39 & ~state.slice31);
        state.slice118 = (state.slice39 & state.slice31);

        state.slice48 = (state.slice39 & state.slice31);
        state.slice67 = (state.slice2 | state.slice114);

        state.slice67 = (state.slice97 ^ state.slice67);
    }


}
