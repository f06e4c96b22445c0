package com.milavan.wireless.abtest.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A/B bucket routing: murmur3 buckets of key+salt, and whether a bucket falls in a group's ranges. */
@RunWith(RobolectricTestRunner.class)
public class RoutingStrategyTest {

    @Test
    public void routesKeyAndSaltToItsMurmur3Bucket() {
        // The strategy is chosen by the enum's code string. An unknown code gives null, not an
        // exception.
        RoutingStrategy strategy = RoutingStrategyFactory.createStrategy(RoutingStrategyTypeEnum.MURMUR3_HASH_32.getCode());
        // Expected buckets: |murmur3_x86_32(key + salt, seed 1526958062)| % modulus, worked out apart from the app.
        assertEquals(Long.valueOf(47), strategy.routing("user_1001", "exp_a", 100));
        assertEquals(Long.valueOf(43), strategy.routing("user_1001", "exp_b", 100));
        // A modulus of 0 falls back to DEFAULT_MODULUS.
        assertEquals(Long.valueOf(195698), strategy.routing("device-xyz", "", 0));
        assertNull(RoutingStrategyFactory.createStrategy("unknown"));
    }

    @Test
    public void matchesOnlyInsideWellFormedInclusiveRanges() {
        RoutingStrategy strategy = Murmur3RoutingStrategy.getInstance();
        // Each group is an inclusive [low, high] pair. The one-element group never matches, so 50
        // is outside even though it is listed.
        List<List<Long>> groups = Arrays.asList(Arrays.asList(0L, 9L), Collections.singletonList(50L), Arrays.asList(40L, 47L));
        assertTrue(strategy.match(groups, 47L));
        assertTrue(strategy.match(groups, 0L));
        assertFalse(strategy.match(groups, 50L));
        // 48 lies between the ranges, so it is outside all of them.
        assertFalse(strategy.match(groups, 48L));
        // With no groups, nothing matches.
        assertFalse(strategy.match(Collections.<List<Long>>emptyList(), 1L));
    }
}
