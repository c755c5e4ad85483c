package com.fenvalia.student.adapters;
