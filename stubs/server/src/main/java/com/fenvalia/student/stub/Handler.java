/*
 * Stand-in for the app's backend API (tcf/itk hosts): one endpoint's work. A handler reads the Request, works on the
 * Store and returns a Response, or throws ApiException for an error answer.
 */
package com.fenvalia.student.stub;

@FunctionalInterface
public interface Handler {
    Response handle(Request request);
}
