/*
 * Checks that ConsoleLogger, used through the commons-logging Log interface, writes each level to
 * android.util.Log under its tag. With debug on every level appears; with it off only error and
 * fatal do. ShadowLog records each line, and logged() flattens the "tag" lines into one string for
 * a single compare.
 */
package com.teldalio.android.logger;

import static org.junit.Assert.assertEquals;

import org.apache.commons.logging.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsoleLoggerTest
{
    private final Throwable throwable = new Throwable();

    /**
     * Each log line as its android.util.Log priority, message and "t" when it carries the throwable.
     */
    private String logged()
    {
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag"))
            logged.append(item.type).append(item.msg).append(throwable == item.throwable ? "t " : " ");
        return logged.toString();
    }

    @Test
    public void eachLevelGoesToItsLogCallWithTheTag()
    {
        Log logger = new ConsoleLogger(true, "tag");
        logger.trace("v");
        logger.trace("v", throwable);
        logger.debug("d");
        logger.debug("d", throwable);
        logger.info("i");
        logger.info("i", throwable);
        logger.warn("w");
        logger.warn("w", throwable);
        logger.error("e");
        logger.error("e", throwable);
        logger.fatal("f");
        logger.fatal("f", throwable);

        // Priorities 2 to 7 run from VERBOSE to ASSERT, so trace maps to 2 and fatal to 7.
        assertEquals("2v 2vt 3d 3dt 4i 4it 5w 5wt 6e 6et 7f 7ft ", logged());
    }

    @Test
    public void withoutDebugOnlyErrorAndFatalLogAndDisabledLevelsNeverReadTheMessage()
    {
        Log logger = new ConsoleLogger(false, "tag");
        // The disabled levels get null messages and must neither log nor fail.
        logger.trace(null);
        logger.trace(null, throwable);
        logger.debug(null);
        logger.debug(null, throwable);
        logger.info(null);
        logger.info(null, throwable);
        logger.warn(null);
        logger.warn(null, throwable);
        logger.error("e");
        logger.fatal("f", throwable);

        assertEquals("6e 7ft ", logged());
    }
}
