/*
 * Stand-in for the GenAsync 1.2 library (no registry serves it): the callback of PostResponseAsyncTask.
 */
package com.kosalgeek.genasync12;

public interface AsyncResponse {
    void processFinish(String output);
}
