/*
 * Keeps ConstantCount.USER_COUNT in step with sessions that hold a "user" attribute. Binding that
 * attribute adds one, removing it subtracts one, and other attribute names are ignored.
 */
package org.garleria.listener;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.garleria.util.ConstantCount;

public class UserListener implements HttpSessionAttributeListener {
	public void attributeAdded(HttpSessionBindingEvent event) {
		if ("user".equals(event.getName())) {
			ConstantCount.USER_COUNT++;
		}
	}

	public void attributeRemoved(HttpSessionBindingEvent event) {
		if ("user".equals(event.getName())) {
			ConstantCount.USER_COUNT--;
		}
	}
}
