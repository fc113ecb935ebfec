/*
 * Sends commons-logging calls to Android's Log under one tag. Each method first asks the inherited
 * isXEnabled check: error and fatal always pass, while trace, debug, info and warn pass only when
 * the logger was built with isDebug true. Only then does it call the matching Log level, with
 * trace mapped to verbose and fatal to wtf.
 */
package com.teldalio.android.logger;

import android.util.Log;

/**
 * Logger implementation for Android that uses the console to log.
 * @see Log
 */
public class ConsoleLogger extends EnvironmentAwareLogger
{
	/**
	 * Passed as the tag argument of every Log call below; set once in the constructor.
	 */
	private String loggerTag;

	/**
	 * Instanciate a new logger.
	 * @param isDebug True if debug is enabled.
	 * @param loggerTag the tag to use in log messages.
	 */
	public ConsoleLogger(boolean isDebug, String loggerTag){
		// The flag is kept by the parent, which answers every isXEnabled check used here.
		super(isDebug);
		this.loggerTag = loggerTag;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void trace(Object message){
		// The check comes before toString, so a disabled level returns without touching the
		// message; when the level is enabled, a null message throws NullPointerException.
		if (false == isTraceEnabled()) return;
		Log.v(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void trace(Object message, Throwable trace){
		if (false == isTraceEnabled()) return;
		Log.v(loggerTag, message.toString(), trace);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void debug(Object message){
		if (false == isDebugEnabled()) return;
		Log.d(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void debug(Object message, Throwable trace){
		if (false == isDebugEnabled()) return;
		Log.d(loggerTag, message.toString(), trace);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void info(Object message){
		if (false == isInfoEnabled()) return;
		Log.i(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void info(Object message, Throwable throwable){
		if (false == isInfoEnabled()) return;
		Log.i(loggerTag, message.toString(), throwable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void warn(Object message){
		if (false == isWarnEnabled()) return;
		Log.w(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void warn(Object message, Throwable throwable){
		if (false == isWarnEnabled()) return;
		Log.w(loggerTag, message.toString(), throwable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void error(Object message){
		if (false == isErrorEnabled()) return;
		Log.e(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void error(Object message, Throwable throwable){
		if (false == isErrorEnabled()) return;
		Log.e(loggerTag, message.toString(), throwable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fatal(Object message){
		if (false == isFatalEnabled()) return;
		// wtf is Android's level for conditions that should never happen.
		Log.wtf(loggerTag, message.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fatal(Object message, Throwable throwable){
		if (false == isFatalEnabled()) return;
		Log.wtf(loggerTag, message.toString(), throwable);
	}
}
